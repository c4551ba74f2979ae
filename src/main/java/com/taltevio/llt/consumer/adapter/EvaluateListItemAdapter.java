/*
 * Renders evaluation entries, each with a round avatar, a formatted end date, a star rating, an
 * average-score label and a member name. It uses the view-holder pattern on the base adapter's
 * data source. The date shows only when DateFormat.getYMD returns something other than "0" or an
 * empty string; otherwise it is cleared.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.kanguo.library.adapter.BaseAbsAdapter;
import com.kanguo.library.utils.DateFormat;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateListItemAdapter extends BaseAbsAdapter<EvaluatorListModle.EvaluatoreItem> {
    public EvaluateListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The fields are matched to view ids that do not share their names, for example the
            // rating bar is looked up by R.id.textView6 and the company text by R.id.textView4.
            convertView = View.inflate(mContext, R.layout.adater_evaluate_item, null);
            holder.icon_logo = (CircleImageView) convertView.findViewById(R.id.icon_logo);
            holder.date = (TextView) convertView.findViewById(R.id.textView5);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.textView6);
            holder.evaluate_score = (TextView) convertView.findViewById(R.id.textView8);
            holder.company = (TextView) convertView.findViewById(R.id.textView4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads member_avatar into the circular view and shows big_logo_error while loading
        // and on failure.
        Glide.with(mContext).load(mDataSource.get(position).member_avatar).error(R.mipmap.big_logo_error).placeholder(R.mipmap.big_logo_error).into(holder.icon_logo);
        // The date is shown only when the formatted value is neither "0" nor empty; otherwise it
        // is cleared, so a recycled row does not keep its old date.
        if (!DateFormat.getYMD(mDataSource.get(position).maintain_end_time).equals("0") && !TextUtils.isEmpty(DateFormat.getYMD(mDataSource.get(position).maintain_end_time)))
            holder.date.setText(DateFormat.getYMD(mDataSource.get(position).maintain_end_time));
        else
            holder.date.setText("");

        // The same maintain_score drives both the star bar and the text label next to it.
        holder.ratingBar.setRating(mDataSource.get(position).maintain_score);
        // Wraps the score between "平均" and "分", so a score of 3 reads "平均3分".
        holder.evaluate_score.setText("平均" + mDataSource.get(position).maintain_score + "分");
        holder.company.setText(mDataSource.get(position).member_name);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Caches the row's child views in the convertView tag.
     */
    public class ViewHolder {
        CircleImageView icon_logo;
        TextView date;
        RatingBar ratingBar;
        TextView evaluate_score;
        TextView company;
    }
}
