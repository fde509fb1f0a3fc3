/*
 * Shows the opening_melon_game text as a short centered toast when the context is an Application
 * or an unfinished Activity, and otherwise logs under ToastUtil.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import brarevo.melonplayground.sanbox.melmod.skin.R

class ShowOpeningToast(private val context: Context) {
    suspend operator fun invoke(){
        val message = context.resources.getString(R.string.opening_melon_game)
        try {
            // Any other Context type fails the Activity cast, and that exception is caught and
            // printed.
            if(context is Application || !(context as Activity).isFinishing){
                Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
            }
            else Log.i("ToastUtil", "context is Application = ${context is Application}, isFinishing = ${!(context as Activity).isFinishing}")
        } catch (e: Exception) { e.printStackTrace() }
    }
}
