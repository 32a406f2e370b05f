/*
 * PagerAdapter that keeps one fragment per page in a FragmentManager and finds it again by a
 * position-based tag. instantiateItem and destroyItem attach, add or detach fragments within one
 * shared transaction, and finishUpdate commits it, so changes are flushed only when the pager ends
 * an update. setPrimaryItem tracks the visible page and switches menu visibility and the
 * user-visible hint. Subclasses supply new pages through createFragment.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapterBase extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private FragmentTransaction currentTransaction = null;
	private Fragment currentPrimaryItem = null;

	public FragmentPagerAdapterBase(FragmentManager fm) {
		fragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment createFragment(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// One transaction is opened lazily and shared by instantiateItem and destroyItem
		// until finishUpdate ends it and sets it back to null.
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}

		// Do we already have this fragment?
		long itemId = getItemId(position);
		// The tag is derived from the position alone, for example "fragmentPagerAdapterExt:2", so
		// a fragment found under it is reattached instead of being created again.
		String name = makeFragmentName(position);
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			currentTransaction.attach(fragment);
		} else {
			fragment = createFragment(position);
			currentTransaction
					.add(container.getId(), fragment, makeFragmentName(position));
		}
		// Only currentPrimaryItem ever gets setMenuVisibility(true) and setUserVisibleHint(true);
		// every other fragment handed out gets false.
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	/**
	 * Subclasses can override the naming; instantiateItem uses this both for lookup and for
	 * adding, so the two always agree.
	 */
	protected String makeFragmentName(int position) {
		return "fragmentPagerAdapterExt:" + position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				currentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// commitAllowingStateLoss lets the commit proceed even after the host's state is saved.
		// executePendingTransactions runs it at once, so fragment views are created before
		// finishUpdate returns.
		if (currentTransaction != null) {
			currentTransaction.commitAllowingStateLoss();
			currentTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its view only after the fragment's view has been created, which the
		// immediate execution in finishUpdate provides.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// Detach removes the fragment's view but keeps the fragment in the manager under its tag,
		// which lets instantiateItem find and reattach it later.
		currentTransaction.detach((Fragment) object);
	}

}
