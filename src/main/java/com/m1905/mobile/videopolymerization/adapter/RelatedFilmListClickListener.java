/*
 * Opens the detail screen for a film tapped in the related list. After recording two analytics
 * events, it compares the string form of the film's type case-insensitively with four level codes:
 * the first opens MovieDetailAct, the others open TeleplayDetailAct with a teleplay, variety or
 * cartoon type extra. Each branch passes the id as a string, starts the activity and finishes the
 * hosting activity; a type matching none still records analytics but opens nothing.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.bean.RelatefilmEntity;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

class RelatedFilmListClickListener implements View.OnClickListener {
	final RelatedFilmListAdapter adapter;
	final RelatefilmEntity film;

	RelatedFilmListClickListener(RelatedFilmListAdapter adapter, RelatefilmEntity film) {
		this.adapter = adapter;
		this.film = film;
	}

	@Override
	public void onClick(View v) {
		// The intent is stored on the adapter, so each tap replaces the one from the previous tap.
		adapter.intent = new Intent();
		AnalyticsUtils.trackRelatedVideo();
		AnalyticsUtils.trackDetailsPage();
		if (TypeCodes.levelCode1.equalsIgnoreCase(String.valueOf(film
				.getType()))) {
			adapter.intent.setClass(adapter.context,
					MovieDetailAct.class);
			adapter.intent.putExtra("id", String.valueOf(film.getId()));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity context;
			// EXCLUDE_FROM_RECENTS keeps the launched task out of the recents list.
			adapter.intent
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			adapter.context.startActivity(adapter.intent);
			// Finishing after the launch replaces the current screen instead of stacking another
			// detail screen on it.
			adapter.activity.finish();
		} else if (TypeCodes.levelCode2.equalsIgnoreCase(String.valueOf(film
				.getType()))) {
			adapter.intent
			.setClass(adapter.context,
					TeleplayDetailAct.class);
			adapter.intent.putExtra("id", String.valueOf(film.getId()));
			adapter.intent.putExtra("type",
					TypeCodes.teleplayType);
			adapter.intent
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			adapter.context.startActivity(adapter.intent);
			adapter.activity.finish();
		} else if (TypeCodes.levelCode3.equalsIgnoreCase(String.valueOf(film
				.getType()))) {
			adapter.intent
			.setClass(adapter.context,
					TeleplayDetailAct.class);
			adapter.intent.putExtra("id", String.valueOf(film.getId()));
			adapter.intent.putExtra("type",
					TypeCodes.varietyType);
			adapter.intent
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			adapter.context.startActivity(adapter.intent);
			adapter.activity.finish();
		} else if (TypeCodes.levelCode4.equalsIgnoreCase(String.valueOf(film
				.getType()))) {
			adapter.intent
			.setClass(adapter.context,
					TeleplayDetailAct.class);
			adapter.intent.putExtra("id", String.valueOf(film.getId()));
			adapter.intent.putExtra("type",
					TypeCodes.cartoonType);
			adapter.intent
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			adapter.context.startActivity(adapter.intent);
			adapter.activity.finish();
		}
		
	}
}
