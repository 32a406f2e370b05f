/*
 * Displays search results. Each row has a poster, a badge for the content category, the title, and
 * three labelled lines for director, actors and synopsis. getView loads a poster thumbnail sized
 * for the row through the application's shared image loader, picks the badge from the numeric item
 * type, and builds each labelled line with buildLabel. Rows are recycled through a
 * SearchResultHolder kept in each view's tag.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Searchs.DataEntity.DatalistEntity;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private List<DatalistEntity> items;

    public SearchResultAdapter(List<DatalistEntity> items) {
        this.items = items;
    }

    /**
     * Joins label and content into one spannable string and colours the label part. With an empty
     * label it returns the content alone, uncoloured; with both empty it returns null.
     */
    private SpannableString buildLabel(String label, String content) {
        SpannableString retval = null;
        if (TextUtils.isEmpty(label)) {
            if (!TextUtils.isEmpty(content)) {
                retval = new SpannableString(content);
            }
        } else {
            StringBuffer sb = new StringBuffer(label);
            if (!TextUtils.isEmpty(content)) {
                sb.append(content);
            }
            retval = new SpannableString(sb);
            int color = Color.parseColor("#4c4c4c");
            // The span ends one character short of the label. For "导演：" (length 3) it covers
            // indices 0–2, so 导演 gets the colour while the trailing colon keeps the default.
            retval.setSpan(new ForegroundColorSpan(color), 0, label.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return retval;
    }

    public DatalistEntity getEntity(int position) {
        // A position at or past the end returns the last item instead of throwing: in a five-item
        // list, positions 5 and beyond all return item 4.
        return position < items.size() ? items.get(position) : items.get(items.size() - 1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        // A holder is created only on a fresh inflation, so a recycled view must carry the
        // SearchResultHolder set here in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_list_result, null);
            holder = new SearchResultHolder();
            holder.posterView = (RoundedImageView) convertView.findViewById(R.id.img_result_poster);
            holder.badgeView = (RoundedImageView) convertView.findViewById(R.id.img_animate_badge);
            holder.titleView = (TextView) convertView.findViewById(R.id.all_search_film_title);
            holder.directorView = (TextView) convertView.findViewById(R.id.all_search_director);
            holder.actorView = (TextView) convertView.findViewById(R.id.all_search_actor);
            holder.descView = (TextView) convertView.findViewById(R.id.all_search_desc);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        DatalistEntity entity = getEntity(position);

        // 处理加载海报问题
        int width = CommonUtils.dpToPx(parent.getContext(), 106.5f);
        // Together with the width above, this asks for a thumbnail matching the poster's on-screen
        // size of 106.5 × 149 dp converted to pixels. The default poster is shown while loading,
        // for an empty url and on failure.
        int height = CommonUtils.dpToPx(parent.getContext(), 149f);
        String iconUrl = entity.getImg();
        iconUrl = CommonUtils.buildThumbUrlForSize(iconUrl, parent.getContext(), width, height);
        BaseApplication.getInstance().getImageLoader().displayImage(iconUrl, holder.posterView,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_poster_default)
                        .showImageForEmptyUri(R.mipmap.img_poster_default).showImageOnFail(R.mipmap.img_poster_default).build());

        // Codes 1 to 5 each have their own badge image; any other code falls back to the generic
        // badge.
        switch (entity.getType()) {
            case 1:
                holder.badgeView.setBackgroundResource(R.mipmap.type_movie);
                break;
            case 2:
                holder.badgeView.setBackgroundResource(R.mipmap.type_teleplay);
                break;
            case 3:
                holder.badgeView.setBackgroundResource(R.mipmap.type_variety);
                break;
            case 4:
                holder.badgeView.setBackgroundResource(R.mipmap.type_animate);
                break;
            case 5:
                holder.badgeView.setBackgroundResource(R.mipmap.type_short);
                break;
            default:
                holder.badgeView.setBackgroundResource(R.mipmap.type_other);
                break;
        }
        holder.titleView.setText(entity.getTitle());
        // Null or empty fields become "" and the rest are trimmed, so a missing director still
        // shows the coloured label on its own.
        holder.directorView.setText(buildLabel(
                "导演：", TextUtils.isEmpty(entity.getDirector()) ? "" : entity.getDirector().trim()));
        holder.actorView.setText(buildLabel("演员：",
                TextUtils.isEmpty(entity.getActor()) ? "" : entity.getActor().trim()));
        holder.descView.setText(buildLabel("简介：",
                TextUtils.isEmpty(entity.getDescription()) ? "" : entity.getDescription().trim()));
        return convertView;
    }

}
