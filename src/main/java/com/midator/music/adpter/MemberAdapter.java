/*
 * Fills a ListView-style adapter with member avatars, using the inflater, data list and context
 * supplied by BaseListAdapter. getView reuses convertView when the list hands one back and keeps
 * the avatar lookup in a tagged ViewHolder, so findViewById runs only once per inflated row.
 */
package com.midator.music.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midator.music.R;
import com.midator.music.entity.Member;

public class MemberAdapter extends BaseListAdapter<Member> {
    public MemberAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view;
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // With no parent given, the root layout parameters of item_menber are not applied.
            view = inflater.inflate(R.layout.item_menber, null, false);
            holder.avatar = view.findViewById(R.id.avatar);
            view.setTag(holder);
        }else{
            view = convertView;
            // The tag was set when this row was first inflated, so the cast holds for views this
            // adapter created.
            holder = (ViewHolder) view.getTag();
        }
        Member vo = datas.get(position);
        // An empty or null img cancels any pending load and sets the default directly. This keeps
        // a reused row from showing the previous member's picture.
        if (!TextUtils.isEmpty(vo.img)){
            Glide.with(ctx).load(vo.img).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(holder.avatar);
        }else{
            Glide.with(ctx).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.default_head);
        }
        return view;
    }
    public class ViewHolder{
        ImageView avatar;
    }
}
