/*
 * Sets the base fragment's readNFC, readBarCode and openTasksFragment flags and its layout; the
 * base class supplies all other behaviour.
 */
package com.jallelio.ui.fragment.work;

import com.jallelio.ui.fragment.base.BaseFragment;

import jallelio.activity.R;

public class WorkReadNfcFragment extends BaseFragment {

	public WorkReadNfcFragment() {
		super.readNFC = true;
		super.readBarCode = true;
		super.openTasksFragment = true;
		super.layout = R.layout.work_read_element_fragment;
	}

}
