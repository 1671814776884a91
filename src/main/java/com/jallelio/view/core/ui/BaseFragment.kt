package com.jallelio.view.core.ui

import androidx.fragment.app.Fragment

/**
 * Base of the view module's fragments; like BaseActivity, each names its own log TAG.
 */
abstract class BaseFragment : Fragment() {
    protected abstract val TAG: String
}
