/*
 * Binds one row of a three-column grid and turns cover taps into detail screens. Row pos shows
 * entries pos*3, pos*3+1 and pos*3+2 of a ChanItem's data list, each as a cover, a status line and
 * a title. getView either inflates a row through createViewHolder or reuses a recycled row's
 * tagged holder. It keeps both in the holder and rowView fields, which the rest of the call writes
 * to and then returns. Covers are always sized, but images load only when not flinging, and the
 * click listeners call back into openDetail, which picks the activity by type code.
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
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ChanRowRenderer{
    Context context  ; 
    /**
     * Holder and row of the most recent getView call; both are overwritten on each bind, and
     * rowView is what getView returns.
     */
    ChanRowViewHolder holder ;
    View rowView;
    
    
	public ChanRowRenderer(Context context ) {
		this.context =context ;
	}
	/**
	 * Inflates a row, caches its twelve child views in a new holder and tags the row with it, so
	 * rebinding a recycled row skips the lookups; it also sets both fields, which getView relies
	 * on when given a null view.
	 */
	private ChanRowViewHolder createViewHolder(){
		View rowView = LayoutInflater.from(context).inflate(R.layout.chan_row_view, null);
		holder = new ChanRowViewHolder(this) ;
		holder.firstCover = (RoundedImageView) rowView.findViewById(R.id.firstCover);
		holder.firstBadge = (ImageView) rowView.findViewById(R.id.firstBadge);
		holder.firstStatus = (TextView)rowView.findViewById(R.id.firstStatus);
		holder.firstTitle = (TextView)rowView.findViewById(R.id.firstTitle);
		
		holder.secondCover = (RoundedImageView)rowView.findViewById(R.id.secondCover);
		holder.secondBadge = (ImageView)rowView.findViewById(R.id.secondBadge);
		holder.secondStatus = (TextView)rowView.findViewById(R.id.secondStatus);
		holder.secondTitle = (TextView)rowView.findViewById(R.id.secondTitle);
		
		holder.thirdCover = (RoundedImageView)rowView.findViewById(R.id.thirdCover);
		holder.thirdBadge = (ImageView)rowView.findViewById(R.id.thirdBadge);
		holder.thirdStatus = (TextView)rowView.findViewById(R.id.thirdStatus);
		holder.thirdTitle = (TextView)rowView.findViewById(R.id.thirdTitle);
		rowView.setTag(holder);
		this.rowView = rowView;
		return holder;
	}
	/**
	 * Used only for cells about to be hidden. Width is the screen width less 40, split three ways,
	 * and height is 1.399061032 times that; a 1080 px screen gives (1080 - 40) / 3 = 346 wide and
	 * (int)(346 * 1.399061032) = 484 high.
	 */
	private void sizeCover(ImageView cover){
		 ViewGroup.LayoutParams layoutParams =cover.getLayoutParams();
		 layoutParams.width = (CommonUtils.getScreenWidth(context) - 40) / 3;
         layoutParams.height =(int)( layoutParams.width * 1.399061032f);
         cover.setLayoutParams(layoutParams);
	}
	
	/**
	 * Same width as sizeCover, with the height picked by the orientation CommonUtils reports for
	 * this image: "1" makes the cover shorter than wide (346 becomes 247), anything else makes it
	 * taller (346 becomes 460).
	 */
	private void sizeCoverByType(ImageView cover ,String coverImage){
		 ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
		 layoutParams.width = (CommonUtils.getScreenWidth(context) - 40) / 3;
		 if(CommonUtils.getThumbOrientation(coverImage, 40, context, 3).equals("1")){
			 layoutParams.height =(int)( layoutParams.width * 0.714285714f);
		 }else{
			layoutParams.height =(int)( layoutParams.width * 1.33064516f);
		 }
         cover.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * Starts the screen for a type code with the entry id: "1" opens MovieDetailAct; levelCode2,
	 * levelCode4 and levelCode3 open TeleplayDetailAct and differ only in the type extra;
	 * levelCode5 opens TelePlayAct with the id under "ids" plus a module extra. Every branch
	 * except levelCode5 records a details-page view, and an unmatched type starts nothing.
	 */
	void openDetail(String type, String id){
		Intent intent = new Intent();
		if("1".equalsIgnoreCase(type)){
			intent.setClass(context, MovieDetailAct.class);
			intent.putExtra("id", id);
			// NEW_TASK is set because this Context may not be an Activity, and Android requires
			// the flag when starting an activity from one that is not; EXCLUDE_FROM_RECENTS keeps
			// the started task out of the recent-apps list.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
			AnalyticsUtils.trackDetailsPage();
		}else if(TypeCodes.levelCode2.equalsIgnoreCase(type)){
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.teleplayType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
			AnalyticsUtils.trackDetailsPage();
		}else if(TypeCodes.levelCode4.equalsIgnoreCase(type)){
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.cartoonType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
			AnalyticsUtils.trackDetailsPage();
		}else if(TypeCodes.levelCode3.equalsIgnoreCase(type)){
			intent.setClass(context, TeleplayDetailAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", TypeCodes.varietyType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
			AnalyticsUtils.trackDetailsPage();
		}else if(TypeCodes.levelCode5.equalsIgnoreCase(type)){
			intent.setClass(context, TelePlayAct.class);
			intent.putExtra("ids", id);
			intent.putExtra("module", TypeCodes.shortType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}
    
	/**
	 * Loads the screen-sized thumbnail through the application's shared image loader, showing
	 * chan_imagebackground while loading, for an empty URI and on failure. This is the only place
	 * a cover is made visible, so a cover hidden by an earlier bind reappears only once its image
	 * is requested.
	 */
	private  void loadCover(ImageView cover ,String coverImage){
		 BaseApplication.getInstance().getImageLoader().displayImage(CommonUtils.buildThumbUrlForScreen(coverImage, 40, context, 3), cover, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.chan_imagebackground).showImageForEmptyUri(R.drawable.chan_imagebackground).showImageOnFail(R.drawable.chan_imagebackground).build());
		 cover.setVisibility(View.VISIBLE) ;
    }
	
	/**
	 * Binds row pos of item and returns the row; pos*3 must be inside the list. The second and
	 * third cells are hidden when the list stops short, so 7 entries give full rows 0 and 1 and a
	 * row 2 that shows only index 6. With fling true, sizes, texts and listeners still update, but
	 * no image is requested.
	 */
	public View getView(final ChanItem item ,View rowView ,int pos, boolean fling) {
		try {
			// Without a recycled view a new row is inflated; otherwise the holder comes from the
			// tag, and the field is pointed at the recycled row so that it is the one returned.
			if (rowView == null) {
				 holder =createViewHolder() ;
			 	}else{
			 		 holder = (ChanRowViewHolder)rowView.getTag();
			 		 this.rowView = rowView;
			 	}
			if(item.getDatalist().get(pos*3)!=null){
				// levelCode5 entries use their cross image for both sizing and loading; every
				// other type uses its regular image.
				if( !item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode5) ){
					sizeCoverByType(holder.firstCover , item.getDatalist().get(pos*3).getImg());
					if(!fling) {
						loadCover(holder.firstCover, item.getDatalist().get(pos * 3).getImg());
					}
				}else{
					sizeCoverByType(holder.firstCover , item.getDatalist().get(pos*3).getCross_img());
					if(!fling){
						loadCover(holder.firstCover , item.getDatalist().get(pos*3).getCross_img());
					}
				}
				
				// levelCode5 hides the status; levelCode2 and levelCode4 show episode progress;
				// levelCode1 shows the score; levelCode3 shows the newest episode number alone.
				// Any other type leaves the status as the recycled row had it.
				if(item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode5)){
					holder.firstStatus.setVisibility(View.GONE);
				}else if(item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode2) ||item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode4)){
					// Any isfinish other than 1 counts as ongoing: newEpisode 12 gives 更新至12集, and
					// 0 gives 更新中. Finished entries show the total, so 40 gives 全40集, or 全集 when
					// the total is 0.
					if(1 != item.getDatalist().get(pos*3).getIsfinish()){
						 if(item.getDatalist().get(pos*3).getNewEpisode() != 0){
							 holder.firstStatus.setText("更新至" + item.getDatalist().get(pos*3).getNewEpisode() + "集");
						 }else{
							 holder.firstStatus.setText("更新中");
						 }
					 }else{
						 if(item.getDatalist().get(pos*3).getTotalEpisodes() != 0){
							 holder.firstStatus.setText("全" + item.getDatalist().get(pos*3).getTotalEpisodes() + "集");
						 }else{
							 holder.firstStatus.setText("全集");
						 }
					 }
					 holder.firstStatus.setVisibility(View.VISIBLE) ;
				}else if(item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode1)){
					holder.firstStatus.setText(item.getDatalist().get(pos*3).getScore());
					holder.firstStatus.setVisibility(View.VISIBLE);
				}else if(item.getDatalist().get(pos*3).getType().equals(TypeCodes.levelCode3)){
					// Prefixing an empty string turns the number into text; setText with a bare
					// int would look it up as a string resource id.
					holder.firstStatus.setText(""+item.getDatalist().get(pos*3).getNewEpisode());
					holder.firstStatus.setVisibility(View.VISIBLE) ;
				}
				holder.firstTitle.setText(item.getDatalist().get(pos*3).getTitle());
				holder.firstTitle.setVisibility(View.VISIBLE);
			}
			
			// The second cell follows the same rules as the first, but only when the list reaches
			// index pos*3+1.
			if(item.getDatalist().size() > pos*3+1){
				if( !item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode5) ){
					sizeCoverByType(holder.secondCover , item.getDatalist().get(pos*3+1).getImg());
					if(!fling)
						loadCover(holder.secondCover , item.getDatalist().get(pos*3+1).getImg());
				}else{
					sizeCoverByType(holder.secondCover , item.getDatalist().get(pos*3+1).getCross_img());
					if(!fling)
						loadCover(holder.secondCover , item.getDatalist().get(pos*3+1).getCross_img());
				}
				
				if(item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode5)){
					holder.secondStatus.setVisibility(View.GONE);
				}else if(item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode2) ||item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode4)){
					if(1 != item.getDatalist().get(pos*3+1).getIsfinish()){
						if(item.getDatalist().get(pos*3+1).getNewEpisode() != 0){
							holder.secondStatus.setText("更新至" + item.getDatalist().get(pos*3+1).getNewEpisode() + "集");
						}else{
							holder.secondStatus.setText("更新中");
						}
					}else{
						if(item.getDatalist().get(pos*3+1).getTotalEpisodes() != 0){
							holder.secondStatus.setText("全" + item.getDatalist().get(pos*3+1).getTotalEpisodes() + "集");
						}else{
							holder.secondStatus.setText("全集");
						}
					}
					holder.secondStatus.setVisibility(View.VISIBLE);
				}else if(item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode1)){
					holder.secondStatus.setText(item.getDatalist().get(pos*3+1).getScore());
					holder.secondStatus.setVisibility(View.VISIBLE);
				}else if(item.getDatalist().get(pos*3+1).getType().equals(TypeCodes.levelCode3)){
					holder.secondStatus.setText(""+item.getDatalist().get(pos*3+1).getNewEpisode());
					holder.secondStatus.setVisibility(View.VISIBLE);
				}
				holder.secondTitle.setText(item.getDatalist().get(pos*3+1).getTitle());
				holder.secondTitle.setVisibility(View.VISIBLE);
			}else{
				// With no entry, the cover returns to the default size, and cover, status and
				// title are hidden until a later bind fills this cell.
				sizeCover(holder.secondCover);
				holder.secondCover.setVisibility(View.GONE);
				holder.secondStatus.setVisibility(View.GONE);
				holder.secondTitle.setVisibility(View.GONE);
			}
			
			// The third cell needs index pos*3+2 and gets the same reset as the second when that
			// entry is absent.
			if(item.getDatalist().size() > pos*3+2){
				// Like the first two cells, the third uses the cross image for levelCode5.
				if( !item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode5) ){
					sizeCoverByType(holder.thirdCover , item.getDatalist().get(pos*3+2).getImg());
					if(!fling) {
						loadCover(holder.thirdCover, item.getDatalist().get(pos * 3 + 2).getImg());
					}
				}else{
					sizeCoverByType(holder.thirdCover , item.getDatalist().get(pos*3+2).getCross_img());
					if(!fling) {
						loadCover(holder.thirdCover, item.getDatalist().get(pos * 3 + 2).getCross_img());
					}
				}
				if(item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode5)){
					holder.thirdStatus.setVisibility(View.GONE);
				}else if(item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode2) ||item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode4)){
					if(1 != item.getDatalist().get(pos*3+2).getIsfinish()){
						if(item.getDatalist().get(pos*3+2).getNewEpisode() != 0){
							holder.thirdStatus.setText("更新至" + item.getDatalist().get(pos*3+2).getNewEpisode() + "集");
						}else{
							holder.thirdStatus.setText("更新中");
						}
					}else{
						if(item.getDatalist().get(pos*3+2).getTotalEpisodes() != 0){
							holder.thirdStatus.setText("全" + item.getDatalist().get(pos*3+2).getTotalEpisodes() + "集");
						}else{
							holder.thirdStatus.setText("全集");
						}
					}
					holder.thirdStatus.setVisibility(View.VISIBLE);
				}else if(item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode1)){
					holder.thirdStatus.setText(item.getDatalist().get(pos*3+2).getScore());
					holder.thirdStatus.setVisibility(View.VISIBLE);
				}else if(item.getDatalist().get(pos*3+2).getType().equals(TypeCodes.levelCode3)){
					holder.thirdStatus.setText(""+item.getDatalist().get(pos*3+2).getNewEpisode());
					holder.thirdStatus.setVisibility(View.VISIBLE) ;
				}
				holder.thirdTitle.setText(item.getDatalist().get(pos*3+2).getTitle());
				holder.thirdTitle.setVisibility(View.VISIBLE);
			}else{
				sizeCover(holder.thirdCover);
				holder.thirdCover.setVisibility(View.GONE);
				holder.thirdStatus.setVisibility(View.GONE);
				holder.thirdTitle.setVisibility(View.GONE);
			}

			// Listeners are replaced on every bind so a recycled row's covers open the current
			// item and pos, not those of its first binding; each listener reads the list again
			// when clicked.
			holder.firstCover.setOnClickListener(new FirstCellClickListener(this, item, pos));
			holder.thirdCover.setOnClickListener(new ThirdCellClickListener(this, item, pos));
			holder.secondCover.setOnClickListener(new SecondCellClickListener(this, item, pos));
			
		} catch (Exception e) {
			// Any exception while binding ends the bind here with only a printed marker; the row
			// is still returned in whatever state binding reached.
			System.out.println("-------------------->");
		}
		return this.rowView;
	}
}
