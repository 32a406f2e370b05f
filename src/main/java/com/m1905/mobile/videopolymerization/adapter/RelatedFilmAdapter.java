/*
 * Shows up to fifteen related films, each as a rounded poster thumbnail and a title. setFilms
 * refills the list held from the constructor in place and notifies the view; getView recycles rows
 * through a RelatedFilmViewHolder tag and binds a RelatedFilmClickListener to the poster. The
 * context, activity and intent fields are package-visible because that listener uses them to open
 * the detail screen and close the current one.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.RelatefilmEntity;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class RelatedFilmAdapter extends BaseAdapter {

	private ArrayList<RelatefilmEntity> films;
	Context context;
	Activity activity;
	Intent intent;
	private View posterView;

	public RelatedFilmAdapter(Context context, Activity activity,
			ArrayList<RelatefilmEntity> films) {
		this.films = films;
		this.context = context;
		this.activity = activity;

	}

	/**
	 * Requests a 163×228 thumbnail URL built from the film's image path, with the poster
	 * placeholder for loading, empty and failed images.
	 */
	private void loadPoster(ImageView posterView, String url) {

		BaseApplication
				.getInstance()
				.getImageLoader()
				.displayImage(
						CommonUtils.buildThumbUrlForSize(url,context, 163, 228),
						posterView,
						new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_poster_default)
								.showImageForEmptyUri(R.drawable.pic_poster_default)
								.showImageOnFail(R.drawable.pic_poster_default).build());

	}

	/**
	 * Clears the held list, then copies at most 15 entries: 20 films keep indices 0 to 14, while 9
	 * films are all added.
	 */
	public void setFilms(ArrayList<RelatefilmEntity> films) {

		if (!this.films.isEmpty()) {
			this.films.clear();
		}
		if (films.size() > 15) {

			for (int i = 0; i < 15; i++) {
				this.films.add(films.get(i));
			}
		} else {
			this.films.addAll(films);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return films == null ? 0 : films.size();
	}

	@Override
	public Object getItem(int position) {
		return films.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedFilmViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_related_item, null);
			holder = new RelatedFilmViewHolder(this);
			holder.posterView = (RoundedImageView) convertView
					.findViewById(R.id.item_related_film_pic);

			posterView = holder.posterView;

			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_related_film_title);

			convertView.setTag(holder);

		} else {

			holder = (RelatedFilmViewHolder) convertView.getTag();
		}

		final RelatefilmEntity film = films.get(position);
		loadPoster(holder.posterView, film.getImg());
		holder.titleView.setText(film.getTitle());
		// A new listener is set on each bind, so a recycled poster opens the film it now shows.
		holder.posterView.setOnClickListener(new RelatedFilmClickListener(this, film));

		return convertView;
	}
}
