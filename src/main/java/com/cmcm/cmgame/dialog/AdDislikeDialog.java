/*
 * Custom dislike dialog for the ad SDK. The constructor flattens the ad's filter words into a
 * single-level list, and onCreate shows that list as centred text rows in the SDK's list view. A
 * tap dismisses the dialog and then passes the chosen word, or null, to the registered listener.
 * The list view id returned to the SDK must match the one looked up in onCreate.
 */
package com.cmcm.cmgame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class AdDislikeDialog extends TTDislikeDialogAbstract {

    private OnDislikeSelectListener listener;

    /**
     * Set once in the constructor to the list flattenWords builds, which is never null, so the
     * adapter's null checks do not come into play here.
     */
    final List<FilterWord> filterWords;

    public AdDislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context, R.style.cmgamesdk_dialog_notitle);
        filterWords = flattenWords(words);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        listView.setAdapter(new DislikeListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so the dialog closes even when no listener is set; the listener
                // is only told after the dismiss.
                AdDislikeDialog.this.dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    // If the item cannot be read or cast, the error is swallowed and the listener
                    // still fires, but with a null word.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    listener.onDislikeSelected(filterWord);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must name the same list view that onCreate finds and fills, so the SDK and this dialog
        // work on one view.
        return new int[] { R.id.cmgame_sdk_lv_dislike_custom };
    }

    public void setOnDislikeSelectListener(OnDislikeSelectListener listener) {
        this.listener = listener;
    }

    // Options with sub-options are replaced by their sub-options.
    private List<FilterWord> flattenWords(List<FilterWord> words) {
        // Recursive at any depth, e.g. [A, B{B1, B2{X}}, C] becomes [A, B1, X, C]; a null list
        // gives an empty result, and a parent that has sub-options is itself left out.
        List<FilterWord> res = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    res.addAll(this.flattenWords(word.getOptions()));
                    continue;
                }
                res.add(word);
            }
        }
        return res;
    }

    public interface OnDislikeSelectListener {
        void onDislikeSelected(FilterWord filterWord);
    }

    @Nullable
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class DislikeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView for every row and ignores convertView, so rows are never
            // reused; the padding of 40 is in pixels.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            FilterWord filterWord = (FilterWord) getItem(position);
            // A null word shows the fixed fallback label instead of a name.
            textView.setText(filterWord != null ? filterWord.getName() : "不喜欢");
            return textView;
        }
    }
}
