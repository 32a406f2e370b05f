package com.m1905.mobile.videopolymerization.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that reuses a fragment already found under makeFragmentName(position) and calls
 * createFragment only when none is found.
 */
public abstract class FragmentPagerAdapterBase extends bo {

	private final android.support.v4.app.v fragmentManager;
	private android.support.v4.app.ak currentTransaction = null;
	private Fragment currentPrimaryItem = null;

	public FragmentPagerAdapterBase(android.support.v4.app.v fm) {
		fragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment createFragment(int position);

	@Override
	public void a(ViewGroup container) {
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// One transaction is opened lazily and shared by both a(...) overloads that take a
		// container until b(ViewGroup) ends it and sets it back to null.
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.a();
		}

		// Do we already have this fragment?
		long itemId = getItemId(position);
		String name = makeFragmentName(position);
		Fragment fragment = fragmentManager.a(name);
		if (fragment != null) {
			currentTransaction.d(fragment);
		} else {
			fragment = createFragment(position);
			currentTransaction
					.a(container.getId(), fragment, makeFragmentName(position));
		}
		// Only currentPrimaryItem ever gets b(true) and c(true); every other fragment handed out
		// gets false.
		if (fragment != currentPrimaryItem) {
			fragment.b(false);
			fragment.c(false);
		}

		return fragment;
	}

	/**
	 * Keyed by position, e.g. position 2 gives "fragmentPagerAdapterExt:2".
	 */
	protected String makeFragmentName(int position) {
		return "fragmentPagerAdapterExt:" + position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void b(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.b(false);
				currentPrimaryItem.c(false);
			}
			if (fragment != null) {
				fragment.b(true);
				fragment.c(true);
			}
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void b(ViewGroup container) {
		if (currentTransaction != null) {
			currentTransaction.b();
			currentTransaction = null;
			fragmentManager.b();
		}
	}

	@Override
	public boolean a(View view, Object object) {
		return ((Fragment) object).j() == view;
	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public void a(ViewGroup container, int position, Object object) {

		if (currentTransaction == null) {
			currentTransaction = fragmentManager.a();
		}
		currentTransaction.c((Fragment) object);
	}

}
