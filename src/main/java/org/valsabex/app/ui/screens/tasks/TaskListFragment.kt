/*
 * Shows a lesson's tasks as pages in a ViewPager2, records the learner's voice on the current page
 * and scores its pitch against that task's model pitch. The view model's content state fills the
 * pager and wires the buttons, and its recording state then drives onRecordClicked. A start
 * prepares the task audio to learn its length, starts RecordController and runs PitchDetector for
 * that length on a single audio thread. A stop runs PitchDetectionTask, which ends detection in
 * the background, scores the result and then stores the Attempt and updates that page on the main
 * thread. The attempts and audioAlreadyExists lists are indexed by task position, like
 * currentTask.
 */
package org.valsabex.app.ui.screens.tasks

import android.Manifest
import android.content.Context.AUDIO_SERVICE
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupieAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.valsabex.app.R
import org.valsabex.app.databinding.FragmentTaskListBinding
import org.valsabex.app.di.SIApp
import org.valsabex.app.model.Attempt
import org.valsabex.app.model.ByteArrayMediaDataSource
import org.valsabex.app.model.LessonWithTasks
import org.valsabex.app.model.ProgressState
import org.valsabex.app.ui.screens.tasks.pager.TaskFragment
import org.valsabex.app.ui.screens.tasks.wishes.Record
import org.valsabex.app.ui.screens.tasks.wishes.WipeAttempts
import org.valsabex.dspcore.Pitch
import org.valsabex.dspcore.PitchDetector

class TaskListFragment : Fragment() {
    private val args: TaskListFragmentArgs by navArgs()
    /**
     * The lesson id from the navigation arguments is passed to the view model as a Koin parameter.
     */
    private val viewModel: TaskListViewModel by viewModel { parametersOf(args.lessonId) }

    private var _binding: FragmentTaskListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val adapter = GroupieAdapter().apply { setHasStableIds(true) }
    private lateinit var lessonWithTasks: LessonWithTasks
    /**
     * Set from the pager's current item while it scrolls, and used as the index into tasks,
     * attempts and audioAlreadyExists.
     */
    private var currentTask = 0
    private var pitchDetector: PitchDetector? = null
    private lateinit var pitchDetectionTask: PitchDetectionTask
    private var currentModelPitch: Pitch? = null
    /**
     * Grown by setContent to at least the task count and never shrunk, so indexing by a task
     * position stays in range.
     */
    private var attempts: MutableList<Attempt?> = mutableListOf()
    private val audioAlreadyExists: MutableList<Boolean> = mutableListOf()
    private val recordController: RecordController = RecordController(SIApp.instance)

    /**
     * With one thread, detector start calls run one after another; the thread raises its own
     * priority before running each queued task.
     */
    private val audioRecordExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            runnable.run()
        }
    }

    /**
     * Created with the fragment and released in onDestroy; every use first calls reset.
     */
    private var mediaPlayer = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
    }

    companion object {
        const val ARG_OBJECT = "object"
        private const val RECORD_PERMISSION_REQUEST_CODE = 186
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The permission result is not handled here; if recording is refused, the start call in
        // onRecordClicked throws and is caught.
        if (!(ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()

        viewModel.contentState.observe(viewLifecycleOwner, ::onStateChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        // Shutdown stops new work but lets an already queued detector start finish.
        audioRecordExecutor.shutdown()
    }

    private fun initViews() {
        binding.fragmentTaskListRv.adapter = adapter

        // A new PitchDetector is built each time the view is created.
        setupPitchDetector()
    }

    private fun onStateChanged(state: TaskListContentState) {
        when (state) {
            is TaskListContentState.Content -> setContent(state.lessonWithTasks)
            TaskListContentState.Loading -> setLoading()
        }
    }

    private fun setLoading() {
        binding.fragmentTaskListRv.isVisible = false
    }

    private fun setContent(result: LessonWithTasks) = with(binding) {
        lessonWithTasks = result

        // Pads without touching existing entries: for 3 tasks and empty lists this adds three
        // nulls and three false flags.
        while (attempts.size < result.tasks.size) {
            attempts.add(null)
            audioAlreadyExists.add(false)
        }

        adapter.updateAsync(createItems(result))
        fragmentTaskListRv.isVisible = true
        fragmentTaskListRv.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Progress is one-based: item 0 of 5 pages shows 1 of 5.
                currentTask = binding.fragmentTaskListRv.currentItem
                fragmentTaskListProgress.state =
                    ProgressState(
                        (fragmentTaskListRv.currentItem + 1).toLong(), fragmentTaskListRv.adapter?.itemCount!!.toLong()
                    )
            }
        })

        fragmentTaskListToolbar.title = result.lesson.title

        fragmentTaskListRecordBtn.setOnClickListener {
            // The view model answers with a recording state, which initStateChanges turns into a
            // call to onRecordClicked.
            viewModel.consume(Record(result.tasks[currentTask].id))
        }

        // Clears the attempts in the view model and the plot on the page now shown.
        fragmentTaskListWipeBtn.setOnClickListener {
            viewModel.consume(WipeAttempts)
            (adapter.getItem (fragmentTaskListRv.currentItem) as TaskFragment).clearPlot()
        }

        fragmentTaskListReplayBtn.setOnClickListener { onListenClicked() }

        initStateChanges()
    }

    private fun createItems(result: LessonWithTasks): List<TaskFragment> {
        return result.tasks.map { TaskFragment(it) }
    }

    private fun initStateChanges() {
        // Collection pauses while the fragment is not resumed and ends with its view, so a new view
        // has just its own collector. Each emitted state starts or stops recording.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.state.collect {
                if (it.recording) {
                    onRecordClicked(true)
                } else {
                    onRecordClicked(false)
                }
            }
        }
    }

    private fun setupPitchDetector() {
        val audioManager = requireActivity().getSystemService(AUDIO_SERVICE) as AudioManager
        // Takes the first input device; an empty device array makes this index throw.
        val deviceId = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)[0].id
        // Uses the YIN algorithm with the fixed constructor values below.
        pitchDetector = PitchDetector(
            deviceId,
            44100,
            PitchDetector.Algorithm.YIN,
            2048
        )
    }

    fun onRecordClicked(isStart: Boolean) {
        if (isStart) {
            // MediaPlayer takes a new data source only after a reset returns it to the idle state.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(ByteArrayMediaDataSource(lessonWithTasks.tasks[currentTask].audio))
            // The synchronous prepare makes the duration read below valid.
            mediaPlayer.prepare()
            try {
                // On success the replay button can play this task's recording.
                recordController.start(currentTask)
                audioAlreadyExists[currentTask] = true
            } catch (e: Exception) {
                // Without the microphone nothing is recorded, and replay keeps what it had.
            }
            // The previous model pitch is released before it is replaced.
            currentModelPitch?.release()
            currentModelPitch = Pitch.of(
                lessonWithTasks.tasks[currentTask].pitch.samples.toFloatArray(),
                lessonWithTasks.tasks[currentTask].pitch.sampleRate,
                lessonWithTasks.tasks[currentTask].pitch.startTimestamp,
                lessonWithTasks.tasks[currentTask].pitch.endTimestamp
            )
            // Read here on the main thread, then handed to the detector, which runs on the
            // executor thread.
            val duration = mediaPlayer.duration
            audioRecordExecutor.execute {
                pitchDetector?.start(duration)
            }
            binding.fragmentTaskListRecordBtn.setImageDrawable(requireContext().getDrawable(R.drawable.ic_stop_record))
        } else {
            // A fresh task each time, since an AsyncTask runs only once; it captures currentTask
            // so the result reaches the page where recording stopped even after a swipe.
            pitchDetectionTask = PitchDetectionTask(WeakReference(this), currentTask)
            pitchDetectionTask.execute()
            if (!recordController.stop()) {
                // A failed stop leaves no recording to replay.
                audioAlreadyExists[currentTask] = false
            }
            binding.fragmentTaskListRecordBtn.setImageDrawable(requireContext().getDrawable(R.drawable.ic_record))
        }
    }

    private fun onListenClicked() {
        // Replays only after a recording was started and not dropped by a failed stop for this
        // page.
        if (audioAlreadyExists[currentTask]) {
            mediaPlayer.reset()
            // Plays the file RecordController keeps for this task position.
            mediaPlayer.setDataSource(recordController.getAudioPath(currentTask))
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
    }

    /**
     * The weak reference lets the fragment be collected while detection is still running.
     */
    private class PitchDetectionTask(
        private val taskListFragmentReference: WeakReference<TaskListFragment>,
        private val position: Int
    ) : AsyncTask<Void?, Void?, Void?>() {
        private var recordedPitch: Pitch? = null
        /**
         * Kept from the last run, and read only when recordedPitch is set.
         */
        private var score: Float = 0f

        override fun onPreExecute() {
            super.onPreExecute()
            taskListFragmentReference.get()
        }

        /**
         * Runs on the main thread, so the attempt list and adapter items are only touched from
         * there. The attempt goes to the page where recording stopped, the attempt keeps its pitch.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (recordedPitch != null) {
                // A collected fragment leaves no list or page to update.
                val taskListFragment = taskListFragmentReference.get() ?: return
                taskListFragment.attempts[position] = Attempt(recordedPitch!!, score)
                (taskListFragment.adapter.getItem(position) as TaskFragment).setNewAttempt(Attempt(recordedPitch!!, score))
                (taskListFragment.adapter.getItem(position) as TaskFragment).notifyChanged()
                // Cleared so the pitch is not kept after it has been handed to the Attempt.
                recordedPitch = null
            }
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // Runs a little above the background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE)
            // A failed or skipped run leaves no pitch, so onPostExecute does nothing.
            recordedPitch = null
            val taskListFragment = taskListFragmentReference.get() ?: return null
            with(taskListFragment) {
                // Blocks until the detector stops; this is why the work runs off the main thread.
                val pitchDetectorResult = pitchDetector!!.stopAndGetResult()
                if (!pitchDetectorResult.isStoppedSuccessfully) {
                    return null
                }
                recordedPitch = pitchDetectorResult.pitch()
                if (recordedPitch != null) {
                    // currentModelPitch was set when recording started, so the score compares
                    // against the same task's model.
                    score = recordedPitch!!.compareTo(currentModelPitch!!)
                }
            }

            return null
        }
    }

}
