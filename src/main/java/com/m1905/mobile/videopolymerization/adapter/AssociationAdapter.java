/*
 * Backs a list of search suggestions. Each row is a single TextView showing an entry's title, with
 * every occurrence of the current keyword drawn in a fixed highlight colour. setKeyword only
 * stores the text for later getView calls, so the caller sets it and then refreshes the list; this
 * adapter never calls notifyDataSetChanged. Rows are recycled through an AssociationHolder kept in
 * each view's tag.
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

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Searchs.DataEntity.DatalistEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssociationAdapter extends BaseAdapter {

    private List<DatalistEntity> items;
    private String keyword;

    public AssociationAdapter(List<DatalistEntity> items) {
        this.items = items;
    }

    /**
     * Quotes the keyword so characters such as '.' or '(' match literally, then colours each
     * non-overlapping match. For content "abab" and keyword "ab" the spans cover 0–2 and 2–4.
     */
    private SpannableString highlight(CharSequence content, String keyword) {
        SpannableString result = new SpannableString(content);
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(content);
        while (m.find()) {
            result.setSpan(new ForegroundColorSpan(Color.parseColor("#53a9d6")),
                    m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public DatalistEntity getEntity(int position) {
        return items.get(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
        View retval;
        AssociationHolder holder;
        if (convertView == null) {
            // The inflated root itself is used as the label, so item_keywords must have a TextView
            // as its root or the cast fails.
            retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywords, null);
            holder = new AssociationHolder();
            holder.label = (TextView) retval;
            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (AssociationHolder) retval.getTag();
        }
        DatalistEntity entity = getEntity(position);
        // A null or empty title becomes "", which gives a blank row instead of handing null to the
        // highlighter.
        String title = TextUtils.isEmpty(entity.getTitle()) ? "" : entity.getTitle();
        holder.label.setText(highlight(title, keyword));
        return retval;
    }

}
