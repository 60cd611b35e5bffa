/*
 * Lists audio items gathered elsewhere and plays a tapped one in a bottom-sheet dialog. onInitView
 * builds the adapter over listmap and routes every item click to showMusicPlayer, while other code
 * fills or clears the list through addAudio and removeDataAll. One MediaPlayer, created in
 * onInitView, is reused by every dialog: it is reset before each new source and on dismiss, and
 * released in onDestroy. A Handler runnable polls the player once a second to move the slider, and
 * it skips that update while the user drags, which updateProgress tracks.
 */
package com.app.music.fragment;

import com.google.gson.JsonSyntaxException;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.R;
import com.app.wzrjk.adapter.AudioSniffAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.app.wzrjk.databinding.FragmentSniffImageBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import util.FileSizeFormatter;

public class SniffAudioFragment extends BaseFragment<FragmentSniffImageBinding> {

    private AudioSniffAdapter audioSniffAdapter;
    /**
     * Backing list passed to the adapter when it is constructed.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Slider of the most recently opened dialog, reassigned by each showMusicPlayer call and read
     * by the poller.
     */
    private Slider seekBar;
    // false while the user drags the slider, so the progress updater leaves it alone
    private boolean updateProgress = true;
    /**
     * Bound to the looper of the thread that creates the fragment, so the poller runs on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * Self-rescheduling poller that runs from its first post until removeCallbacks in the dismiss
     * listener or onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (updateProgress) {
                    // Position and slider range are both milliseconds, so a position of 65000 puts
                    // the thumb at 65000 on a 0 to duration scale.
                    seekBar.setValue((int) currentPosition);
                }
            }
            // Reposts whether or not the player is playing, so it keeps ticking during a pause.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity activity) {

        RecyclerView rv = binding.rv;
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(400);
        rv.setItemAnimator(animator);
        // A cache this large keeps nearly every item view bound instead of recycling it.
        rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        audioSniffAdapter = new AudioSniffAdapter(listmap);
        audioSniffAdapter.setOnItemClickListener((view, info, position) -> {
            showMusicPlayer(view, info, position);
        });
        rv.setAdapter(audioSniffAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so the poller never calls a released player.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * 移除音频Item
     */
    public void removeDataAll() {
        audioSniffAdapter.removeDataAll();
    }

    /**
     * 添加音频Item
     *
     * @param map 音频信息
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAudio(HashMap<String, Object> map) {
        audioSniffAdapter.addData(map);
    }


    /**
     * Builds a fresh dialog and binding on each click but reuses the shared player, handler and
     * runnable.
     */
    public void showMusicPlayer(View view, HashMap info, int position) {
        try {
            DialogMusicPlayBinding playBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetTheme);
            dialog.setContentView(playBinding.getRoot());
            dialog.setOnShowListener(dialog1 -> {
                // Looked up inside the show listener because the sheet container exists only once
                // the dialog is shown.
                FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheet);
                // Opens fully expanded instead of at the peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playBinding.line.getLayoutParams();
                        // The handle width follows the slide offset: offset 0 gives 40dp, 1 gives
                        // 80dp and -1 gives 0dp.
                        params.width = FileSizeFormatter.dpToPx(context, (40 * (slideOffset + 1)));
                        playBinding.line.setLayoutParams(params);
                    }
                });
            });
            dialog.setOnDismissListener(dialogInterface -> {
                // Resetting returns the player to idle so the next dialog can set a new data
                // source.
                mediaPlayer.reset();
                handler.removeCallbacks(runnable);
            });
            dialog.show();
            // Window animations are set after show, when the dialog window is in place.
            dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
            FileSizeFormatter.setCornerRadius(context, playBinding.getRoot(), 24, 24, 0, 0);
            playBinding.title.setText(stringDecrypt("", 97));
            playBinding.subTitle.setText(String.valueOf(info.get(stringDecrypt("", 97))));
            // Pointing the shared field at this dialog's slider lets the poller drive it.
            seekBar = playBinding.seekbar;
            try {
                // setDataSource is accepted only in the idle state, so any earlier playback is
                // reset first.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(info.get(stringDecrypt("", 97))));
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(player -> {
                    player.start();
                    // Slider range becomes 0 to the duration in milliseconds, and labels show each
                    // value through formatTime.
                    seekBar.setValueTo(player.getDuration());
                    seekBar.setValue(0);
                    seekBar.setLabelFormatter(value -> formatTime((int) value));

                    Slider.OnSliderTouchListener touchListener = new Slider.OnSliderTouchListener() {
                        @Override
                        public void onStopTrackingTouch(@NonNull Slider slider) {
                            int progress = (int) slider.getValue();
                            player.seekTo(progress);
                            // Seeks to where the drag ended, then lets the poller move the slider
                            // again.
                            updateProgress = true;
                        }

                        @Override
                        public void onStartTrackingTouch(@NonNull Slider slider) {
                            updateProgress = false;
                        }
                    };
                    seekBar.addOnSliderTouchListener(touchListener);
                    // Polling starts only once playback has started.
                    handler.post(runnable);
                });

                mediaPlayer.setOnCompletionListener(player -> {
                    // Dismissing also fires the dismiss listener, which resets the player and
                    // stops polling.
                    dialog.dismiss();
                });
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
            }

            playBinding.button1.setOnClickListener((view1) -> dialog.dismiss());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The millisecond count is read as an offset from the epoch and formatted with the decoded
     * pattern in the formatter's default time zone.
     */
    public String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 97));
        return simpleDateFormat.format(date);
    }

    // Decodes a hex-encoded, XOR-chained string
    public static String stringDecrypt(String data, int key) {
        try {
            // Two hex characters make each output byte, and a trailing odd character is ignored.
            int dataLength = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] b = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                // Each character's index in the alphabet string gives a nibble, and the first of
                // each pair is shifted up by four bits.
                int x1 = "".indexOf(chars[i * 2]) << 4;
                b[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | x1);
            }
            // The caller's key is XORed with a fixed constant to give the mask used for every byte
            // after the first.
            byte k1 = (byte) (key ^ 0x76);
            b[0] = (byte) (b[0] ^ 0x7b);
            for (int i = 1; i < dataLength; i++) {
                // b[i - 1] is already decoded at this point, so each byte is chained to the
                // previous output byte.
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k1);
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any failure, such as an empty input, is logged and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }
}
