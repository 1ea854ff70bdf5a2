/*
 * Backs the task list screen for one lesson: it loads the lesson and its tasks from TaskRepo,
 * exposes a recording flag as a StateFlow, and turns screen wishes into state changes.
 * contentState emits Loading and then Content once it is observed. Separately, init loads the same
 * lesson into a private field and builds a pitch detector from the first audio input device. Each
 * Record wish flips the recording flag, and when the flag turns on, the task is marked completed
 * through the repo.
 */
package org.valsabex.app.ui.screens.tasks

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.valsabex.app.data.repo.TaskRepo
import org.valsabex.app.di.SIApp
import org.valsabex.app.model.LessonWithTasks
import org.valsabex.app.ui.screens.tasks.wishes.Record
import org.valsabex.app.ui.screens.tasks.wishes.TaskListScreenWish
import org.valsabex.app.ui.screens.tasks.wishes.WipeAttempts
import org.valsabex.dspcore.PitchDetector

class TaskListViewModel(
    private val lessonId: Long,
    private val taskRepo: TaskRepo
) : ViewModel() {
    private var lessonWithTasks: LessonWithTasks? = null

    /**
     * The liveData block starts when first observed, emitting Loading before the repo call and
     * Content after it returns.
     */
    val contentState: LiveData<TaskListContentState> = liveData {
        emit(TaskListContentState.Loading)
        val lessons = taskRepo.getLessonWithTasks(lessonId)
        emit(TaskListContentState.Content(lessons))
    }

    private var pitchDetector: PitchDetector? = null

    private val _state = MutableStateFlow(TaskListState(recording = false))
    val state: StateFlow<TaskListState>
        get() = _state.asStateFlow()

    init {
        setupPitchDetector()
        viewModelScope.launch {
            lessonWithTasks = taskRepo.getLessonWithTasks(lessonId)
        }
    }

    fun consume(wish: TaskListScreenWish) {
        when (wish) {
            is Record -> recording(wish.taskId)
            WipeAttempts -> wipeAttempts()
        }
    }

    private fun recording(taskId: Long) {
        // The flag is flipped first and then read back, so the branch follows the new value: false
        // becomes true and starts recording.
        _state.update { it.copy(recording = !it.recording) }
        if (state.value.recording) {
            startRecording(taskId)
        } else {
            stopRecording()
        }
    }

    private fun wipeAttempts() {
        // TODO: Wipe attempts
    }

    private fun setupPitchDetector() {
        val audioManager = SIApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val inputDevice = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)[0]
        pitchDetector = PitchDetector(inputDevice.id, 44100, PitchDetector.Algorithm.YIN, 2048)
    }

    private fun startRecording(taskId: Long) {
        viewModelScope.launch {
            taskRepo.setCompleted(taskId)
        }

        // TODO: Start recording
    }

    private fun stopRecording() {
        // TODO: Stop recording
    }
}
