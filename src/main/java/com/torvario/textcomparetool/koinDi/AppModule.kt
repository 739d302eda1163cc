/*
 * Registers a Koin module that builds a DiffViewModel through Koin's viewModel factory.
 */
package com.torvario.textcomparetool.koinDi

import com.torvario.textcomparetool.viewmodels.DiffViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel {
        DiffViewModel()
    }
}
