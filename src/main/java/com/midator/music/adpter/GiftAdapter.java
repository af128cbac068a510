/*
 * Fills an adapter-view list of Gift entries using the inflater, data list and context inherited
 * from BaseListAdapter. Each row shows a count and two images: the given gift and the collected
 * gift.
 */
package com.midator.music.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midator.music.R;
import com.midator.music.entity.Gift;

public class GiftAdapter extends BaseListAdapter<Gift> {


    public GiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: a new row is inflated once and its views are cached in the tag. A
        // recycled row reuses that holder and skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent and attachToRoot false, so the root's layout_ attributes are
            // not applied.
            convertView = inflater.inflate(R.layout.item_gift_message, null, false);
            holder.ivGive = convertView.findViewById(R.id.iv_item_gift_give);
            holder.ivCollect = convertView.findViewById(R.id.iv_item_gift_collect);
            holder.giftType = convertView.findViewById(R.id.gift_type);
            holder.giftNum = convertView.findViewById(R.id.gift_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Gift gift = datas.get(position);

        // The count shows as "X" followed by num; for example, num 3 shows "X3".
        holder.giftNum.setText("X" + gift.num);
        // Null or empty URLs cancel any load still pending on the view and set the fallback image
        // directly. Both branches set an image so a reused view does not keep the previous gift.
        if (!TextUtils.isEmpty(gift.img)) {
            Glide.with(ctx).load(gift.img)
                    .apply(new RequestOptions().placeholder(R.drawable.default_head))
                    .into(holder.ivGive);
        } else {
            Glide.with(ctx).clear(holder.ivGive);
            holder.ivGive.setImageResource(R.drawable.default_head);
        }
        // The collected image falls back to the launcher icon rather than default_head.
        if (!TextUtils.isEmpty(gift.collectImg)) {
            Glide.with(ctx).load(gift.collectImg)
                    .apply(new RequestOptions().placeholder(R.drawable.default_head))
                    .into(holder.ivCollect);
        } else {
            Glide.with(ctx).clear(holder.ivCollect);
            holder.ivCollect.setImageResource(R.mipmap.ic_launcher);
        }

        return convertView;
    }

    public class ViewHolder {

        ImageView ivGive;
        ImageView ivCollect;
        TextView giftNum;
        ImageView giftType;

    }
}
