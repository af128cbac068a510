package com.midator.music.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midator.music.R;

/**
 * Who is singing: the room sets {@link #singerFaceImg} when someone wins the mic, and the page
 * follows it.
 */
public class SingStateFragment extends Fragment {

    /** The avatar of the current singer; null before anyone sings. */
    public static String singerFaceImg;

    private final Handler handler = new Handler();
    private ImageView ivFace;
    private TextView tvState;
    private String shown;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            String face = singerFaceImg;
            if (!TextUtils.equals(face, shown)) {
                shown = face;
                tvState.setText(face == null ? R.string.sing_state_wait : R.string.sing_state_singing);
                Glide.with(SingStateFragment.this).load(face)
                        .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(ivFace);
            }
            handler.postDelayed(this, 500);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sing_state, container, false);
        ivFace = view.findViewById(R.id.iv_sing_state_face);
        tvState = view.findViewById(R.id.tv_sing_state);
        tvState.setText(R.string.sing_state_wait);
        shown = null;
        handler.post(refresh);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(refresh);
        super.onDestroyView();
    }
}
