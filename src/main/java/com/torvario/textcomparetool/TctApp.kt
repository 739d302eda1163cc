/*
 * Starts Koin when the application process is created, with Android logging, this Application as
 * the Koin context, and appModule's definitions available for later dependency lookups.
 */
package com.torvario.textcomparetool

import android.app.Application

import com.torvario.textcomparetool.koinDi.appModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext

class TctApp : Application() {
    override fun onCreate() {
        super.onCreate()
        GlobalContext.startKoin {
            androidLogger()
            androidContext(this@TctApp)
            modules(appModule)
        }
    }
}
