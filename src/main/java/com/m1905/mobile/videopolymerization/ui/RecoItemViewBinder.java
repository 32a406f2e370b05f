/*
 * Builds and fills a recommendation row that shows a header title and four posters taken from a
 * RecoItem's movie list, and sends poster taps to detail screens. bindView either inflates a fresh
 * row through createHolder or reuses the tagged holder of a recycled view. Then, for entries 0 to
 * 3, it sizes the poster, loads the image unless scrolling, fills a status line by type, sets the
 * title and attaches an index-specific click listener. The convertView and holder fields are
 * written by createHolder or bindView and read back within the same bindView call, which returns
 * the field. openDetail is called back by the four listeners; it starts an activity chosen by the
 * entry's type and logs analytics events picked by the section and the row title.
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
import com.m1905.mobile.videopolymerization.dao.RecoItem;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class RecoItemViewBinder {
    /**
     * Used to inflate the row, measure the screen for poster sizes, build thumbnail URLs and start
     * activities; the intents carry FLAG_ACTIVITY_NEW_TASK, so this need not be an Activity.
     */
    Context context;

    /**
     * Row most recently inflated or recycled; bindView returns this field rather than its
     * parameter, so both of its branches must set it.
     */
    View convertView;

    public RecoItemViewBinder(Context context) {
        this.context = context;
    }

    /**
     * Holder of the row being bound, replaced on every bindView call.
     */
    RecoViewHolder holder;

    /**
     * Inflates item_video_reco with no parent, so the root's layout parameters from XML are not
     * applied. It stores the view in the convertView field, finds every child once into a new
     * RecoViewHolder and tags the row with it, so later binds can skip findViewById.
     */
    private RecoViewHolder createHolder() {

        convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_video_reco, null);

        holder = new RecoViewHolder(this);

        holder.headerTitle = (TextView) convertView
                .findViewById(R.id.headerTitle);

        holder.poster1 = (RoundedImageView) convertView
                .findViewById(R.id.movie_poster_1);
        holder.tag1 = (ImageView) convertView.findViewById(R.id.tag_1);
        holder.statusText1 = (TextView) convertView
                .findViewById(R.id.status_text_1);
        holder.titleText1 = (TextView) convertView.findViewById(R.id.title_1);

        holder.poster2 = (RoundedImageView) convertView
                .findViewById(R.id.movie_poster_2);
        holder.tag2 = (ImageView) convertView.findViewById(R.id.tag_2);
        holder.statusText2 = (TextView) convertView
                .findViewById(R.id.status_text_2);
        holder.titleText2 = (TextView) convertView.findViewById(R.id.title_2);

        holder.poster3 = (RoundedImageView) convertView
                .findViewById(R.id.movie_poster_3);
        holder.tag3 = (ImageView) convertView.findViewById(R.id.tag_3);
        holder.statusText3 = (TextView) convertView
                .findViewById(R.id.status_text_3);
        holder.titleText3 = (TextView) convertView.findViewById(R.id.title_3);

        holder.poster4 = (RoundedImageView) convertView
                .findViewById(R.id.movie_poster_4);
        holder.tag4 = (ImageView) convertView.findViewById(R.id.tag_4);
        holder.statusText4 = (TextView) convertView
                .findViewById(R.id.status_text_4);
        holder.titleText4 = (TextView) convertView.findViewById(R.id.title_4);

        // bindView casts this tag back to RecoViewHolder when the row is recycled; a view that was
        // not tagged here would fail that cast or yield null.
        convertView.setTag(holder);
        return holder;

    }

    /**
     * Width is half of the screen's shorter side after subtracting 30; height follows the
     * thumbnail orientation. Orientation "1" gets a box wider than tall (ratio 0.714), anything
     * else a taller box (ratio 1.331). Example: a shorter side of 1080 gives width (1080 - 30) / 2
     * = 525, then height 375 for "1" or 698 otherwise, with the casts truncating.
     */
    private void setPosterSize(ImageView poster, String url) {

        ViewGroup.LayoutParams params = poster.getLayoutParams();

        params.width = (CommonUtils.getMinScreenSide(context) - 30) / 2;

        // Uses the same arguments as loadPoster, so the box shape and the placeholder chosen there
        // agree.
        if (CommonUtils.getThumbOrientation(url,
                30, context, 2)
                .equals("1")) {

            params.height = (int) (params.width * 0.71428573f);

        } else {

            params.height = (int) (params.width * 1.3306452f);
        }

        // Setting the params back makes the view request a new layout; changing the fields alone
        // would not.
        poster.setLayoutParams(params);
    }

    /**
     * Fills one row for item and returns it; convertView is a view to recycle, or null. The item's
     * list must hold at least four entries. Any exception, for example from a shorter list or a
     * null type, is caught after the steps already done, so the row comes back partly filled.
     */
    public View bindView(final RecoItem item, View convertView,
                         final String section, boolean scrolling) {

        try {

            // A null view means there is nothing to recycle, so a new row is built; otherwise the
            // holder stored as its tag is reused and the field is pointed at it, so the recycled
            // view is the one returned.
            if (convertView == null) {
                holder = createHolder();
            } else {
                holder = (RecoViewHolder) convertView.getTag();
                this.convertView = convertView;
            }
            holder.headerTitle.setText(item.getTitle());

            // The size is set even while scrolling, so the row takes its final height before any
            // image arrives.
            setPosterSize(holder.poster1, item.getListMovie()
                    .get(0).getImg());

            // While scrolling no request is made and the ImageView keeps its current drawable; the
            // image appears only when the row is bound again with scrolling false.
            if (!scrolling) {
                loadPoster(holder.poster1, item.getListMovie()
                        .get(0).getImg());
            }

            // Status line by type: levelCode5 hides it. levelCode2 or levelCode4 shows "全N集" when
            // isfinish is exactly 1 and the total is known (total 40 gives "全40集"), "全集" when that
            // total is 0, "更新至N集" when unfinished with a non-zero newEpisode, otherwise "更新中".
            // levelCode1 shows the score, and levelCode3 shows the bare newEpisode number. Any
            // other type leaves the text and visibility from the row's previous binding.
            if (item.getListMovie().get(0).getType().equals(
                    TypeCodes.levelCode5))
                holder.statusText1.setVisibility(View.GONE);
            else if (item.getListMovie().get(0).getType().equals(
                    TypeCodes.levelCode2)
                    || item.getListMovie().get(0).getType().equals(
                    TypeCodes.levelCode4)) {
                if (1 == item.getListMovie().get(0).getIsfinish()) {
                    if (item.getListMovie().get(0)
                            .getTotalEpisodes() != 0) {
                        holder.statusText1
                                .setText("全"
                                        + item.getListMovie().get(0)
                                        .getTotalEpisodes() + "集");
                    } else {
                        holder.statusText1.setText("全集");
                    }
                } else {
                    if (item.getListMovie().get(0).getNewEpisode() != 0) {
                        holder.statusText1
                                .setText("更新至"
                                        + item.getListMovie().get(0)
                                        .getNewEpisode() + "集");
                    } else {
                        holder.statusText1.setText("更新中");
                    }
                }
                // Set visible again because a recycled row may have had this view hidden by a
                // levelCode5 entry.
                holder.statusText1.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(0).getType()
                    .equals(TypeCodes.levelCode1)) {
                holder.statusText1.setText(item.getListMovie().get(
                        0).getScore());
                holder.statusText1.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(0).getType()
                    .equals(TypeCodes.levelCode3)) {
                // Joining with an empty string turns the int into text; passing the int itself
                // would pick setText(int), which treats it as a resource id.
                holder.statusText1.setText(""
                        + item.getListMovie().get(0).getNewEpisode());
                holder.statusText1.setVisibility(View.VISIBLE);
            }

            holder.titleText1.setText(item.getListMovie().get(0)
                    .getTitle());

            // Second poster: same sizing, loading and status rules as the first, applied to list
            // entry 1.
            setPosterSize(holder.poster2, item.getListMovie()
                    .get(1).getImg());

            if (!scrolling) {
                loadPoster(holder.poster2, item.getListMovie()
                        .get(1).getImg());
            }

            // Same status cases as entry 0, writing statusText2.
            if (item.getListMovie().get(1).getType().equals(
                    TypeCodes.levelCode5))
                holder.statusText2.setVisibility(View.GONE);
            else if (item.getListMovie().get(1).getType().equals(
                    TypeCodes.levelCode2)
                    || item.getListMovie().get(1).getType().equals(
                    TypeCodes.levelCode4)) {
                if (1 == item.getListMovie().get(1).getIsfinish()) {
                    if (item.getListMovie().get(1)
                            .getTotalEpisodes() != 0) {
                        holder.statusText2
                                .setText("全"
                                        + item.getListMovie().get(1)
                                        .getTotalEpisodes() + "集");
                    } else {
                        holder.statusText2.setText("全集");
                    }
                } else {
                    if (item.getListMovie().get(1).getNewEpisode() != 0) {
                        holder.statusText2
                                .setText("更新至"
                                        + item.getListMovie().get(1)
                                        .getNewEpisode() + "集");
                    } else {
                        holder.statusText2.setText("更新中");
                    }
                }
                holder.statusText2.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(1).getType()
                    .equals(TypeCodes.levelCode1)) {
                holder.statusText2.setText(item.getListMovie().get(
                        1).getScore());
                holder.statusText2.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(1).getType()
                    .equals(TypeCodes.levelCode3)) {
                // The int is turned into text for the same reason as for the first poster.
                holder.statusText2.setText(""
                        + item.getListMovie().get(1).getNewEpisode());
                holder.statusText2.setVisibility(View.VISIBLE);
            }

            holder.titleText2.setText(item.getListMovie().get(1)
                    .getTitle());

            // Third poster: same rules, applied to list entry 2.
            setPosterSize(holder.poster3, item.getListMovie()
                    .get(2).getImg());

            if (!scrolling) {
                loadPoster(holder.poster3, item.getListMovie()
                        .get(2).getImg());
            }

            // Same status cases as entry 0, writing statusText3.
            if (item.getListMovie().get(2).getType().equals(
                    TypeCodes.levelCode5))
                holder.statusText3.setVisibility(View.GONE);
            else if (item.getListMovie().get(2).getType().equals(
                    TypeCodes.levelCode2)
                    || item.getListMovie().get(2).getType().equals(
                    TypeCodes.levelCode4)) {
                if (1 == item.getListMovie().get(2).getIsfinish()) {
                    if (item.getListMovie().get(2)
                            .getTotalEpisodes() != 0) {
                        holder.statusText3
                                .setText("全"
                                        + item.getListMovie().get(2)
                                        .getTotalEpisodes() + "集");
                    } else {
                        holder.statusText3.setText("全集");
                    }
                } else {
                    if (item.getListMovie().get(2).getNewEpisode() != 0) {
                        holder.statusText3
                                .setText("更新至"
                                        + item.getListMovie().get(2)
                                        .getNewEpisode() + "集");
                    } else {
                        holder.statusText3.setText("更新中");
                    }
                }
                holder.statusText3.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(2).getType()
                    .equals(TypeCodes.levelCode1)) {
                holder.statusText3.setText(item.getListMovie().get(
                        2).getScore());
                holder.statusText3.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(2).getType()
                    .equals(TypeCodes.levelCode3)) {
                holder.statusText3.setText(""
                        + item.getListMovie().get(2).getNewEpisode());
                holder.statusText3.setVisibility(View.VISIBLE);
            }

            holder.titleText3.setText(item.getListMovie().get(2)
                    .getTitle());

            // Fourth poster: same rules, applied to list entry 3, the last one this row shows; any
            // further entries are ignored.
            setPosterSize(holder.poster4, item.getListMovie()
                    .get(3).getImg());

            if (!scrolling) {
                loadPoster(holder.poster4, item.getListMovie()
                        .get(3).getImg());
            }

            // Same status cases as entry 0, writing statusText4.
            if (item.getListMovie().get(3).getType().equals(
                    TypeCodes.levelCode5))
                holder.statusText4.setVisibility(View.GONE);
            else if (item.getListMovie().get(3).getType().equals(
                    TypeCodes.levelCode2)
                    || item.getListMovie().get(3).getType().equals(
                    TypeCodes.levelCode4)) {
                if (1 == item.getListMovie().get(3).getIsfinish()) {
                    if (item.getListMovie().get(3)
                            .getTotalEpisodes() != 0) {
                        holder.statusText4
                                .setText("全"
                                        + item.getListMovie().get(3)
                                        .getTotalEpisodes() + "集");
                    } else {
                        holder.statusText4.setText("全集");
                    }
                } else {
                    if (item.getListMovie().get(3).getNewEpisode() != 0) {
                        holder.statusText4
                                .setText("更新至"
                                        + item.getListMovie().get(3)
                                        .getNewEpisode() + "集");
                    } else {
                        holder.statusText4.setText("更新中");
                    }
                }
                holder.statusText4.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(3).getType()
                    .equals(TypeCodes.levelCode1)) {
                holder.statusText4.setText(item.getListMovie().get(
                        3).getScore());
                holder.statusText4.setVisibility(View.VISIBLE);

            } else if (item.getListMovie().get(3).getType()
                    .equals(TypeCodes.levelCode3)) {
                holder.statusText4.setText(""
                        + item.getListMovie().get(3).getNewEpisode());
                holder.statusText4.setVisibility(View.VISIBLE);
            }

            holder.titleText4.setText(item.getListMovie().get(3)
                    .getTitle());

            // A new listener is attached on every bind, replacing the one from the row's previous
            // item, so a tap on a recycled row opens the item now bound. Each listener keeps the
            // item and reads its entry only when tapped.
            holder.poster1.setOnClickListener(new RecoFirstClickListener(this,
                    item, section));

            holder.poster2.setOnClickListener(new RecoSecondClickListener(this,
                    item, section));

            holder.poster3.setOnClickListener(new RecoThirdClickListener(this,
                    item, section));

            holder.poster4.setOnClickListener(new RecoFourthClickListener(this,
                    item, section));

        } catch (Exception e) {

            // The failure is only printed to standard output, and the method falls through to
            // return the row.
            System.out.println("-------------------->");
        }

        // This is the row from this call, unless inflation threw, in which case it is the row left
        // by the previous call, or null on the first call.
        return this.convertView;
    }

    /**
     * Asks the application's shared image loader for a thumbnail URL built for this screen. The
     * same orientation test as in setPosterSize picks poster_default_land_small or
     * poster_default_port_small, and that drawable is shown while loading, for an empty URI and on
     * failure.
     */
    private void loadPoster(ImageView poster, String url) {

        if (CommonUtils.getThumbOrientation(url,
                30, context, 2)
                .equals("1")) {

            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage(CommonUtils.buildThumbUrlForScreen(url,
                            30, context, 2),
                            poster,
                            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.poster_default_land_small)
                                    .showImageForEmptyUri(R.drawable.poster_default_land_small)
                                    .showImageOnFail(R.drawable.poster_default_land_small)
                                    .build());

        } else {

            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage(CommonUtils.buildThumbUrlForScreen(url,
                            30, context, 2),
                            poster,
                            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.poster_default_port_small)
                                    .showImageForEmptyUri(R.drawable.poster_default_port_small)
                                    .showImageOnFail(R.drawable.poster_default_port_small)
                                    .build());
        }
    }

    /**
     * Opens the screen for a tapped entry and logs analytics. The literal "1" opens MovieDetailAct
     * with the id. levelCode2, levelCode4 and levelCode3 open TeleplayDetailAct with teleplayType,
     * cartoonType or varietyType as the "type" extra. levelCode5 opens TelePlayAct. Any other type
     * starts nothing and logs nothing. Every comparison ignores case.
     */
    void openDetail(final String type, final String id, final String fromType,
                    final String titleName) {
        Intent intent = new Intent();

        // The literal "1" is tested first, so it takes precedence if a TypeCodes constant has the
        // same value.
        if ("1".equalsIgnoreCase(type)) {
            intent.setClass(context, MovieDetailAct.class);
            intent.putExtra("id", id);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context;
            // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

            // After the details-page event, at most one source event follows: the recommend
            // section wins, otherwise the row title picks one. A title not listed adds nothing.
            AnalyticsUtils.trackDetailsPage();

            if (TypeCodes.recommendType.equalsIgnoreCase(fromType)) {
                AnalyticsUtils.trackRecomFilmClick();
            } else if("正在热播".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmHotClick();
            } else if("谁的青春不难忘".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass01Click();
            } else if("喜剧里找乐".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass02Click();
            } else if("虐心也谈爱".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass03Click();
            } else if("动作猛型男".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass04Click();
            } else if("悬疑也恐惧".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass05Click();
            } else if("科幻的世界".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass06Click();
            } else if("动画大电影".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackFilmClass07Click();
            }

        } else if (TypeCodes.levelCode2.equalsIgnoreCase(type)) {
            // Logged before the screen opens and again below when the section is teleplayType, so
            // a tap from that section calls it twice.
            AnalyticsUtils.trackTvClick();

            intent.setClass(context, TeleplayDetailAct.class);
            intent.putExtra("id", id);
            intent.putExtra("type", TypeCodes.teleplayType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

            AnalyticsUtils.trackDetailsPage();

            // Source event: the section check comes first, then an exact row-title match, ignoring
            // case.
            if (TypeCodes.teleplayType.equalsIgnoreCase(fromType)) {
                AnalyticsUtils.trackTvClick();
            } else if("热播连载".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackTvHotClick();
            } else if("华语".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackTvChinaClick();
            } else if("港台".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackTvHkClick();
            } else if("欧美".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackTvEnClick();
            } else if("日韩".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackTvKrClick();
            }

        } else if (TypeCodes.levelCode4.equalsIgnoreCase(type)) {

            // As for teleplays, a tap from the cartoonType section calls trackAniClick twice.
            AnalyticsUtils.trackAniClick();

            intent.setClass(context, TeleplayDetailAct.class);
            intent.putExtra("id", id);
            intent.putExtra("type", TypeCodes.cartoonType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

            AnalyticsUtils.trackDetailsPage();

            if (TypeCodes.cartoonType.equalsIgnoreCase(fromType)) {
                AnalyticsUtils.trackAniClick();
            } else if("热门动漫".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackAniHotClick();
            } else if("国产大动漫".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackAniChinaClick();
            } else if("欧美动漫全集".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackAniEnClick();
            } else if("日韩腐男少女".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackAniKrClick();
            }

        } else if (TypeCodes.levelCode3.equalsIgnoreCase(type)) {
            // As for teleplays, a tap from the varietyType section calls trackVarClick twice.
            AnalyticsUtils.trackVarClick();

            intent.setClass(context, TeleplayDetailAct.class);
            intent.putExtra("id", id);
            intent.putExtra("type", TypeCodes.varietyType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

            AnalyticsUtils.trackDetailsPage();

            if (TypeCodes.varietyType.equalsIgnoreCase(fromType)) {
                AnalyticsUtils.trackVarClick();
            } else if("热门综艺".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackVarHotClick();
            } else if("内地综艺".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackVarChinaClick();
            } else if("港台综艺".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackVarHkClick();
            } else if("欧美综艺".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackVarEnClick();
            } else if("日韩综艺".equalsIgnoreCase(titleName)){
                AnalyticsUtils.trackVarKrClick();
            }
        } else if (TypeCodes.levelCode5.equalsIgnoreCase(type)) {
            // Short videos log only this event, with no details-page or title-based event.
            AnalyticsUtils.trackShortVideoClick();

            intent.setClass(context, TelePlayAct.class);
            // This screen takes the id under "ids" and the module under "module", unlike the "id"
            // and "type" extras used above.
            intent.putExtra("ids", id);
            intent.putExtra("module", TypeCodes.shortType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

}
