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
import com.midator.music.client.Constants;

/**
 * The room's question card: which of the room's songs is up.
 */
public class QuestionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = Constants.mDataList == null || Constants.mDataList.getData() == null ? 0 : Constants.mDataList.getData().size();
        ((TextView) getView().findViewById(R.id.tv_question)).setText(
                getString(R.string.question_index, Math.min(Constants.mPosition + 1, count), count));
    }
}
