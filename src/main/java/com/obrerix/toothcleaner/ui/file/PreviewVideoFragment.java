/*
 * Plays one video from a URI passed in the fragment arguments with ExoPlayer, and drives a custom
 * position, duration and progress display. onCreate reads the arguments, onCreateView builds the
 * view and player, and the two buttons act on that shared player. onResume starts a background
 * HandlerThread whose handler re-posts itself every 100 ms and runs getProgress on the UI thread.
 * onPause rewinds and pauses the player and quits that thread, and onDestroy releases the player,
 * after which the field is null.
 */
package com.obrerix.toothcleaner.ui.file;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.obrerix.toothcleaner.databinding.FragmentPreviewVideoBinding;

public class PreviewVideoFragment extends Fragment {

    /**
     * Message code the progress handler sends to itself to keep its loop going.
     */
    private static final int MSG_GET_PROGRESS = 101;
    private static final String TAG = "PreviewVideoFragment";

    private FragmentPreviewVideoBinding binding;
    private Handler handler;
    private HandlerThread handlerThread;

    private String filePath;
    private String fileUri;
    private String fileName;
    private ExoPlayer player;

    public PreviewVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a fileUri string, which initPlayer parses when the view is
        // built.
        Bundle args = getArguments();
        filePath = args.getString("filePath");
        fileUri = args.getString("fileUri");
        fileName = args.getString("fileName");
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        binding = FragmentPreviewVideoBinding.inflate(inflater, container, false);
        binding.playerView.setControllerAutoShow(false);
        binding.playerView.setControllerHideDuringAds(true);
        // Returning true consumes every touch and hides the controller, so the default controls
        // never appear and playback is driven by the exoPlay2 and exoPause2 buttons.
        binding.playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.playerView.hideController();
                return true;
            }
        });
        initPlayer();
        binding.exoPlay2.setOnClickListener(v -> {
            // Once the position has reached the duration, play rewinds to the default position
            // instead of calling play; playback restarts then only if playWhenReady is still set.
            if (player.getCurrentPosition() >= player.getDuration()) {
                player.seekToDefaultPosition();
            } else {
                player.play();
            }
        });
        binding.exoPause2.setOnClickListener(v -> {
            // Pause is ignored once the position has reached the duration.
            if (player.getCurrentPosition() < player.getDuration()) {
                player.pause();
            }
        });
        return binding.getRoot();
    }
    
    private void initPlayer() {
        // The player is built once and reused; each call still loads and prepares the media again,
        // and hands the player to the view, which is new when the view was re-created.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getActivity()).build();
            player.setPlayWhenReady(true);
            binding.playerView.hideController();
        }
        binding.playerView.setPlayer(player);
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(Uri.parse(fileUri));
        // Passing true for resetPosition starts the item from its default position rather than any
        // position kept from earlier.
        player.setMediaItem(builder.build(), true);
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field lets getProgress see the release and lets initPlayer build a fresh
            // player.
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.play();
        }
        // A new thread is made on every resume because onPause quits the previous one and drops
        // the reference.
        handlerThread = new HandlerThread("GetDuration");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_GET_PROGRESS) {
                    // The player and views are touched only on the UI thread; the background
                    // thread only schedules.
                    requireActivity().runOnUiThread(() -> getProgress());
                    // Re-posting after each update keeps a 100 ms poll running until onPause quits
                    // this thread's looper and the message is no longer delivered.
                    handler.sendEmptyMessageDelayed(MSG_GET_PROGRESS, 100);
                }
                return false;
            }
        });
        handler.sendEmptyMessage(MSG_GET_PROGRESS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen rewinds to the start, so the next onResume plays from the beginning.
        player.seekToDefaultPosition();
        player.pause();
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void getProgress() {
        // An update queued before onDestroy released the player has nothing left to show.
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        // Duration stays TIME_UNSET until the media has been prepared, so both labels show zeros
        // and the progress bar keeps its last value.
        if (duration != C.TIME_UNSET) {
            long position = player.getCurrentPosition();
            binding.exoPosition2.setText(transferTime(position));
            binding.exoDuration2.setText(transferTime(duration));
            binding.exoProgressPlaceholder2.setProgress(transferProgress(duration, position));
        } else {
            binding.exoPosition2.setText("00:00");
            binding.exoDuration2.setText("00:00");
        }
    }

    /**
     * The argument is in milliseconds. Example: 3725000 gives "01:02:05"; 65000 gives "01:05".
     */
    private String transferTime(final long millis) {
        final long totalSeconds = millis/1000;
        final long second = totalSeconds%60;
        final long minute = (millis/(1000*60))%60;
        final long hour = (millis/(1000*60*60))%24;
        String time;
        if (hour == 0) {
            time = String.format("%02d:%02d", minute, second);
        } else {
            time = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return time;
    }
    
    /**
     * Maps the position onto a 0 to 1000 scale for the progress bar, for example 15000 ms of 60000
     * ms gives 250.
     */
    private int transferProgress(final long duration, long position) {
        // This check runs before the duration check, so position 0 with duration 0 gives 1000, not
        // 0.
        if (position >= duration) {
            return 1000;
        } else if (duration <= 0) {
            return 0;
        }
        return (int) (((1f * position)/(1f * duration)) * 1000);
    }
}
