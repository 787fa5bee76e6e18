// Stand-in for the unserved RxPermissions library: asks Android's runtime-permission API through a
// headless fragment and emits whether every asked permission was granted.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            Observable.just(true)
        } else {
            val fragment = requestFragment()
            val result = PublishSubject.create<Boolean>()
            // A second request made before the first is answered replaces this subject, so the
            // first Observable never emits, unlike RxPermissions, which keeps one subject per
            // permission.
            fragment.pending = result
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(*permissions), REQUEST_CODE)
            result
        }
    }

    private fun requestFragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
        return RequestFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    class RequestFragment : Fragment() {
        var pending: PublishSubject<Boolean>? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            pending?.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            pending?.onComplete()
            pending = null
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
