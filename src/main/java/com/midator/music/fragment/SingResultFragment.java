package com.midator.music.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midator.music.R;

/**
 * The judged result of a song. The room may set it before the page has a view; it is shown once
 * the view exists.
 */
public class SingResultFragment extends Fragment {
    private String result;
    private TextView tvResult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sing_result, container, false);
        tvResult = view.findViewById(R.id.tv_sing_result);
        tvResult.setText(result);
        return view;
    }

    @Override
    public void onDestroyView() {
        tvResult = null;
        super.onDestroyView();
    }

    public void setResult(String result) {
        this.result = result;
        if (tvResult != null) {
            tvResult.setText(result);
        }
    }
}
