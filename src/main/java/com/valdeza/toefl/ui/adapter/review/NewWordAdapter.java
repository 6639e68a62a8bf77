/*
 * Lists saved vocabulary words in a RecyclerView. Each row shows the word, two bracketed phonetic
 * spellings, a translation, speaker buttons, a remove button and a tappable content area. All rows
 * share one MediaPlayer. A speaker click starts an icon animation and plays audio. When playback
 * completes, NewWordPlaybackCompletionListener sets playbackFinished and triggers a rebind that
 * swaps the icons back. The remove button records the row in selectedPosition before sending a
 * removal request, and removeSelectedWord later drops the word at that position.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.words.NewWord;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class NewWordAdapter extends RecyclerView.Adapter<NewWordAdapter.NewWordViewHolder> {

    private List<NewWord> words = new ArrayList<>();

    /**
     * One player serves every row's speaker buttons, so starting a new clip reuses this same
     * instance.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * The animation most recently started by setSymbolAnim.
     */
    AnimationDrawable symbolAnimation;

    /**
     * Set by NewWordPlaybackCompletionListener once a clip ends. Each bind reads it to decide
     * whether to reset the speaker icons.
     */
    boolean playbackFinished;

    /**
     * Written by NewWordRemoveClickListener with the tapped row's bind-time position, and read by
     * removeSelectedWord.
     */
    public int selectedPosition = 0;

    public void setWords(List<NewWord> words_) {
        words = words_;
        notifyDataSetChanged();
    }

    public void addWords(List<NewWord> words_) {
        words.addAll(words_);
        notifyDataSetChanged();
    }

    public void removeSelectedWord() {
        // Removes by index, so selectedPosition must still point at the intended word. Its default
        // of 0 removes the first word.
        words.remove(selectedPosition);
        notifyDataSetChanged();
    }

    @Override
    public NewWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NewWordViewHolder holder, int position) {
        bindWordViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public NewWordViewHolder createWordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_words_list, parent, false);
        return new NewWordViewHolder(view);
    }

    public void bindWordViewHolder(NewWordViewHolder holder, int position) {

        final NewWord item = words.get(position);

        // Replacing the drawable here stops showing the animation that setSymbolAnim put on either
        // button.
        if(playbackFinished){
            holder.ukSpeakButton.setImageResource(R.drawable.word_result_voice_blue_selector);
            holder.usSpeakButton.setImageResource(R.drawable.word_result_voice_blue_selector);
        }

        // Each speaker button is shown only when its audio field is non-empty. Otherwise it is
        // hidden with GONE, which also frees its space.
        if (item != null && item.queWord != null && !TextUtils.isEmpty(item.queWord.audioa)) {
            holder.ukSpeakButton.setVisibility(View.VISIBLE);
            holder.ukSpeakButton.setOnClickListener(new NewWordUkSpeakListener(this, item));
        } else {
            holder.ukSpeakButton.setVisibility(View.GONE);
        }

        if (item != null && item.queWord != null && !TextUtils.isEmpty(item.queWord.audioe)) {
            holder.usSpeakButton.setVisibility(View.VISIBLE);
            holder.usSpeakButton.setOnClickListener(new NewWordUsSpeakListener(this, item));
        } else {
            holder.usSpeakButton.setVisibility(View.GONE);
        }

        // Reset on every bind. Each instance does the same thing, so the last one set takes
        // effect.
        mediaPlayer.setOnCompletionListener(new NewWordPlaybackCompletionListener(this));

        // The bind-time position is captured for removal. It is given even when item is null.
        holder.removeButton.setOnClickListener(new NewWordRemoveClickListener(this, holder, position, item));

        // Text fields and the content click are set only when queWord exists. Otherwise the
        // recycled views keep their earlier values.
        if (item != null && item.queWord != null) {

            holder.contentLayout.setOnClickListener(new NewWordTopicClickListener(this, holder, item));

            if (!TextUtils.isEmpty(item.wordTxt)) {
                holder.wordText.setText(item.wordTxt);
            } else {
                holder.wordText.setText("");
            }
            if (!TextUtils.isEmpty(item.queWord.phonetice)) {
                try {
                    // The stored phonetic is URL-encoded and is decoded as UTF-8 before being
                    // wrapped in brackets. For example, a "+" becomes a space. An empty value, or
                    // a decoding failure, shows "[]".
                    holder.ukSymbolText.setText("[" + URLDecoder.decode(item.queWord.phonetice, "utf-8") + "]");
                } catch (UnsupportedEncodingException e1) {
                    holder.ukSymbolText.setText("[]");
                    e1.printStackTrace();
                }
            } else {
                holder.ukSymbolText.setText("[]");
            }
            if (!TextUtils.isEmpty(item.queWord.phonetica)) {
                try {
                    holder.usSymbolText.setText("[" + URLDecoder.decode(item.queWord.phonetica, "utf-8") + "]");
                } catch (UnsupportedEncodingException e1) {
                    holder.usSymbolText.setText("[]");
                    e1.printStackTrace();
                }
            } else {
                holder.usSymbolText.setText("[]");
            }
            if (!TextUtils.isEmpty(item.queWord.translate)) {
                // Each run of three spaces becomes a line break. So "n. a   v. b" shows on two
                // lines, and six spaces give two breaks.
                String explain = item.queWord.translate.replaceAll("   ", "\n");
                holder.explainText.setText(explain);
            } else {
                holder.explainText.setText("");
            }

        }

    }

    /**
     * Puts the animated drawable on the clicked button and starts it. A reference is kept in
     * symbolAnimation. The button's drawable must be an AnimationDrawable for the cast to work.
     */
    final void setSymbolAnim(final View view) {
        ImageButton button = (ImageButton) view;
        button.setImageResource(R.drawable.speak_anim_blue_list);
        symbolAnimation = (AnimationDrawable) button.getDrawable();
        symbolAnimation.start();
    }

    /**
     * Looks up the row's views once per inflated layout. The package-visible and public fields are
     * read by the click listeners.
     */
    static class NewWordViewHolder extends RecyclerView.ViewHolder {

        public TextView wordText;
        public TextView ukSymbolText;
        public TextView usSymbolText;
        public TextView explainText;
        public TextView removeButton;
        private ImageButton ukSpeakButton;
        private ImageButton usSpeakButton;
        LinearLayout contentLayout;

        public NewWordViewHolder(View itemView) {
            super(itemView);

            wordText = (TextView) itemView.findViewById(R.id.words_detail_main_word);
            ukSymbolText = (TextView) itemView.findViewById((R.id.words_detail_main_symbol_uk));
            usSymbolText = (TextView) itemView.findViewById((R.id.words_detail_main_symbol_us));
            explainText = (TextView) itemView.findViewById((R.id.words_detail_main_explain));
            removeButton = (TextView) itemView.findViewById((R.id.item_new_words_check_this_question));
            ukSpeakButton = (ImageButton) itemView.findViewById((R.id.words_detail_main_symbol_uk_speak));
            usSpeakButton = (ImageButton) itemView.findViewById((R.id.words_detail_main_symbol_us_speak));
            contentLayout = (LinearLayout) itemView.findViewById((R.id.new_words_content));
        }
    }

}
