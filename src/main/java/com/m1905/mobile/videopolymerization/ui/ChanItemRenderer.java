/*
 * Builds and binds one list row that shows two entries side by side from a ChanItem's data list,
 * and opens a detail screen when either cover is tapped. getView gets a holder in one of two ways:
 * it inflates a fresh layout through inflateHolder, or it reuses the holder stored as the recycled
 * view's tag. It then sizes each cover with adjustImageSize, loads the image with loadImage unless
 * the list is scrolling, and attaches click listeners that call back into openDetail. The holder
 * and rootView fields are overwritten by each getView call, so they describe only the row bound
 * most recently.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.ChanItem;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChanItemRenderer {

	/**
	 * Row view that getView returns; it is set either by inflateHolder or from the recycled
	 * convertView.
	 */
	View rootView;
	Context context;
	ItemViewHolder holder;

	public ChanItemRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Each row position maps to two entries in the data list, so position 3 binds indices 6 and 7.
	 * When isScroll is true the covers are sized but their images are not fetched, so a later call
	 * with isScroll false is needed to show them. Any exception during binding is caught and
	 * printed, and whatever rootView currently holds is returned.
	 */
	public View getView(ChanItem item, View convertView, int position,
			boolean isScroll) {
		try {
			if (convertView == null) {
				holder = inflateHolder();
			} else {
				holder = (ItemViewHolder) convertView.getTag();
				rootView = convertView;
			}
			if (item.getDatalist().get(position * 2) != null) {
				adjustImageSize(holder.firstCover, item.getDatalist()
						.get(position * 2).getCross_img());
				if (!isScroll) {
					loadImage(holder.firstCover, item.getDatalist()
							.get(position * 2).getCross_img());
				}
				holder.firstTag.setVisibility(View.GONE);
				holder.firstTitle.setText(item.getDatalist()
						.get(position * 2).getTitle());
			}
			if (item.getDatalist().get(position * 2 + 1) != null) {
				adjustImageSize(holder.secondCover, item.getDatalist()
						.get(position * 2 + 1).getCross_img());
				if (!isScroll) {
					loadImage(holder.secondCover, item.getDatalist()
							.get(position * 2 + 1).getCross_img());
				}
				holder.secondTag.setVisibility(View.GONE);
				holder.secondTitle.setText(item.getDatalist()
						.get(position * 2 + 1).getTitle());
			} else {
				adjustImageSize(holder.firstCover, item.getDatalist()
						.get(position * 2).getCross_img());
			}
			// New listeners are created on every bind, so a recycled row's covers point at the
			// current item and position rather than the ones bound before.
			holder.firstCover
					.setOnClickListener(new FirstItemClickListener(this, item,
							position));
			holder.secondCover
					.setOnClickListener(new SecondItemClickListener(this, item,
							position));
		} catch (Exception e) {
			System.out.println("-------------------->");
		}
		return rootView;
	}

	/**
	 * Chooses the destination screen from the entry's type code and passes its id. The literal "1"
	 * opens the movie detail screen. levelCode2, levelCode4 and levelCode3 open TeleplayDetailAct
	 * with the teleplay, cartoon or variety type. levelCode5 opens TelePlayAct under the "ids" and
	 * "module" keys. A type that matches none of these starts nothing.
	 */
	void openDetail(String type, String id) {
		Intent intent = new Intent();
		if ("1".equalsIgnoreCase(type)) {
			intent.setClass(context, MovieDetailAct.class);
			intent.putExtra("id", id);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (TypeCodes.levelCode2.equalsIgnoreCase(type)) {
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.teleplayType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (TypeCodes.levelCode4.equalsIgnoreCase(type)) {
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.cartoonType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (TypeCodes.levelCode3.equalsIgnoreCase(type)) {
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.varietyType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (TypeCodes.levelCode5.equalsIgnoreCase(type)) {
			intent.setClass(context, TelePlayAct.class);
			intent.putExtra("ids", id);
			intent.putExtra("module", TypeCodes.shortType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}

	/**
	 * Inflating with a null parent means the layout root's own layout params are not applied until
	 * the list attaches the view. Storing the holder as the view's tag is what lets getView
	 * recover it from convertView.
	 */
	private ItemViewHolder inflateHolder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.chanl_list_item, null);
		holder = new ItemViewHolder(this);
		holder.firstCover = (RoundedImageView) view
				.findViewById(R.id.chanel_item_first_cover);
		holder.firstBadge = (ImageView) view
				.findViewById(R.id.chanel_item_first_badge);
		holder.firstTag = (TextView) view
				.findViewById(R.id.chanel_item_first_tag);
		holder.firstTitle = (TextView) view
				.findViewById(R.id.chanel_item_first_title);
		holder.secondCover = (RoundedImageView) view
				.findViewById(R.id.chanel_item_second_cover);
		holder.secondBadge = (ImageView) view
				.findViewById(R.id.chanel_item_second_badge);
		holder.secondTag = (TextView) view
				.findViewById(R.id.chanel_item_second_tag);
		holder.secondTitle = (TextView) view
				.findViewById(R.id.chanel_item_second_title);
		view.setTag(holder);
		rootView = view;
		return holder;
	}

	/**
	 * Requests a thumbnail URL that CommonUtils builds for the screen, and shows the same default
	 * background while loading, for an empty URL and on failure.
	 */
	private void loadImage(ImageView target, String url) {
		BaseApplication
				.getInstance()
				.getImageLoader()
				.displayImage(CommonUtils.buildThumbUrlForScreen(url, 30, context, 2),
						target,
						new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.video_default_bg)
								.showImageForEmptyUri(R.drawable.video_default_bg)
								.showImageOnFail(R.drawable.video_default_bg)
								.build());
	}

	/**
	 * Width is half of the screen width minus 30: on a 720-wide screen, (720 - 30) / 2 = 345.
	 * Height follows from the orientation CommonUtils reports for the URL: "1" gives (int)(345 *
	 * 0.71428573) = 246, and anything else gives (int)(345 * 1.3306452) = 459.
	 */
	private void adjustImageSize(ImageView target, String imgUrl) {
		ViewGroup.LayoutParams params = target.getLayoutParams();
		params.width = (CommonUtils.getScreenWidth(context) - 30) / 2;
		if (CommonUtils
				.getThumbOrientation(imgUrl, 30, context, 2)
				.equals("1")) {
			params.height = (int) (params.width * 0.71428573f);
		} else {
			params.height = (int) (params.width * 1.3306452f);
		}
		target.setLayoutParams(params);
	}
}
