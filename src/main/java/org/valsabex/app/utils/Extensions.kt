package org.valsabex.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.valsabex.app.R

/**
 * Call coroutine in CoroutineScope context and handle result
 * @param call coroutine call which will be executed in callDispatcher context
 * @param onError action to handle exception which was thrown during coroutine execution
 * @param onSuccess action to handle result of coroutine execution
 * @param callDispatcher CoroutineDispatcher to execute coroutine call, IO by default
 * @receiver CoroutineScope where call will be executed
 */
fun <T> CoroutineScope.handleCoroutineCall(
    call: suspend () -> T,
    onError: (exception: Exception) -> Unit = {},
    onSuccess: (T) -> Unit = {},
    callDispatcher : CoroutineDispatcher = Dispatchers.IO
) {
    launch {
        try {
            // Only the call itself moves to callDispatcher; onSuccess and onError run in the
            // scope's own context.
            val response = withContext(callDispatcher) { call() }
            onSuccess(response)
        } catch (exception: CancellationException) {
            // A cancelled scope is no error: the cancellation goes on up.
            throw exception
        } catch (exception: Exception) {
            // This also catches exceptions thrown by onSuccess, so those reach onError too.
            Log.e("COROUTINE HANDLER", "error caught:", exception)
            onError(exception)
        }
    }
}

/**
 * Launch asynchronous call in CoroutineScope and handle its execution
 * @param call asynchronous call
 * @param onError callback to handle error
 * @param collect callback to implement actions with result of asynchronous call
 * @param loading loading value (usually null or LOADING enum)
 * @param dispatcher dispatcher which will be used to execute async call
 */
fun <T> CoroutineScope.handleCall(
    call: suspend () -> T,
    onError: ((exception: Throwable) -> T),
    collect: (T) -> Unit,
    loading: T? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    launch {
        flow {
            // A null loading value is never emitted, so collect then sees only the response.
            if(loading != null){
                emit(loading)
            }
            val response = call()
            emit(response)
        }
            .catch { exception ->
                emit(onError(exception))
            }
            .flowOn(dispatcher)
            .collect { response ->
                collect(response)
            }
    }
}

fun <T> MutableLiveData<Event<T>>.setValue(value: T) {
    setValue(Event(value))
}

fun View.showSnackBar(message : String?){
    val snackbar =
        Snackbar.make(this, message ?: context.getString(R.string.default_error_message), Snackbar.LENGTH_LONG)

    // Not attached to a window: the snackbar is dropped. Otherwise it is dismissed on detach,
    // and the detach listener goes once the snackbar is dismissed, so listeners don't pile up.
    if (!ViewCompat.isAttachedToWindow(this)) {
        snackbar.dismiss()
    } else {
        this.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                this@showSnackBar.removeOnAttachStateChangeListener(this)
                snackbar.dismiss()
            }
        }.also { listener ->
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) =
                    this@showSnackBar.removeOnAttachStateChangeListener(listener)
            })
        })
        snackbar.show()
    }
}

/**
 * Null when the bytes are no image that BitmapFactory can decode.
 */
fun ByteArray.toBitmap() : Bitmap? =
    BitmapFactory.decodeByteArray(this, 0, this.size)

/**
 * Truncates toward zero, e.g. 119999 ms gives 1 minute.
 */
fun Long.minutes() : Long = TimeUnit.MILLISECONDS.toMinutes(this)
