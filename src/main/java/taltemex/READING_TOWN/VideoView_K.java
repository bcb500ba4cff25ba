/*
 * Plays a list of video entries one after another on a GLSurfaceView, using an Android MediaPlayer
 * that is created once the surface exists. Before playback, each listed .mp4 is passed through
 * encrypt.movie into a decrypt.mp4 working copy in the same folder. FilePath keeps the listed
 * path, so the same call with the file names swapped can run when a clip completes, when the
 * surface is destroyed or when Clear is called. onCompletion picks the next entry and hands it to
 * nextplayer, counting plays in playCount until it reaches VideoCount, when back() ends playback.
 * A Timer polls the position about once a second and posts it to vieHandler, which reports seconds
 * to media_listner, while the seekbar touch callbacks pause, seek and resume the player.
 */
package taltemex.READING_TOWN;

import LORLEVIO.Layer.ImgeChangeListner;
import LORLEVIO.Layer.Media_SeekbarTouchUpdateListner;
import LORLEVIO.Layer.Media_SeekbarUpdateListner;
import LORLEVIO.Layer.Video_info;
import LORLEVIO.Manager.BmaManager;

import LORLEVIO.Util.GetSizeResolution;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.bma5.lib.encrypt;

public class VideoView_K extends GLSurfaceView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, Media_SeekbarTouchUpdateListner {
    private MediaPlayer mPlayer;               //mediaPlayer instance
    /**
     * playCount starts at 1 because the clip chosen at construction counts as played; onCompletion
     * compares it with VideoCount, the list size, to decide when to stop.
     */
    private int playCount = 1, playStartIndex = 0, playLastIndex = 0, VideoCount = 0;
    private boolean Sequential_playback = false;
    /**
     * Name of the working copy written next to the listed file; media_Path points at it while
     * FilePath keeps the listed path.
     */
    private String decryptFile = "decrypt.mp4";
    private static final String SEARCH_NAME = ".mp4";
    /**
     * Indices into the four-entry list built by EncryptList: the folder, the file name, the
     * working-copy path and the folder with /mnt/ removed.
     */
    private static final int SD_FORDER = 0;
    private static final int SD_FILENAME = 1;
    private static final int SD_DECRYPTFILE = 2;
    private static final int SD_ENCRYPT = 3;
    private String FilePath = "";
    /**
     * The message code back() sends to the container activity's mainHandler.
     */
    private static final int MOVIE_STOP = 1;
    private SurfaceHolder sholder = null;     //surfaceHolder instance
    public Media_SeekbarUpdateListner media_listner = null;
    public ImgeChangeListner imgeChangeListner = null;
    public ArrayList<Video_info> movieList = null;
    /**
     * Message code the timer task uses to pass the current position, in seconds, to vieHandler.
     */
    public final static int CURRENT_TIME = 10000;
    private TimerTask updateTimerTask = null;
    private Timer timer = null;
    private int currentTime = 0;
    private int Current_index = 0;

    //////////////////////////////
    private Context context = null;
    public String media_Path;
    FrameLayout.LayoutParams param = null;
    boolean prepared = false;
    boolean entertransitiondidfinish = false;
    public int key;
    int looping;
    /**
     * When looping equals REPEAT_MODE (0), surfaceCreated and reStart turn on MediaPlayer looping;
     * any other value, such as NON_REPEAT_MODE, leaves it off.
     */
    public final int REPEAT_MODE = 0;
    public final static int NON_REPEAT_MODE = 1;
    private ContainerActivity containerActivity;

    /**
     * Stores only the context; the list, the path and the layout stay unset until setVideoView_K
     * is called.
     */
    public VideoView_K(Context context) {
        super(context);//생성자 초기 화
        this.context = context;
    }

    public VideoView_K(Context context, String surfaceText) {
        super(context); //생성자 초기 화
        this.context = context;
        media_Path = surfaceText;
        // A path that lacks /mnt but holds /sdcard/ gets /mnt prefixed, so /sdcard/v/a.mp4 becomes
        // /mnt/sdcard/v/a.mp4.
        if (!media_Path.contains("/mnt")) {
            if (media_Path.contains("/sdcard/")) {
                media_Path = "/mnt" + surfaceText;
            }
        }
        setHolder();
    }

    public VideoView_K(Context context, int x, int y, int vw, int vh, int playvideoindex, int repeat, int touch, ArrayList<Video_info> arrayList) {
        super(context); //생성자 초기 화
        this.context = context;
        this.movieList = arrayList;
        // The context must be a ContainerActivity, because back() sends its stop message to that
        // activity's mainHandler; any other context throws ClassCastException here.
        containerActivity = (ContainerActivity) context;
        playLastIndex = arrayList.size() - 1;
        VideoCount = arrayList.size();
        Activity activity = (Activity) context;
        // playStartIndex, FilePath and media_Path all come from the same search for the first .mp4
        // entry at or after playvideoindex. getStart also runs the decrypt step, so media_Path
        // ends up as the working-copy path.
        playStartIndex = getStartindex(arrayList, playvideoindex);
        FilePath = getdefultStart(arrayList, playvideoindex);
        this.media_Path = getStart(arrayList, playvideoindex);
        this.key = touch;
        this.looping = repeat;
        // The view is sized vw by vh and placed at (x, y) from the parent's top-left corner
        // through its margins.
        this.param = new FrameLayout.LayoutParams(vw, vh);
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.setMargins(x, y, 0, 0);
        this.setLayoutParams(param);
        if (!this.media_Path.contains("/mnt")) {
            if (this.media_Path.contains("/sdcard/")) {
                // getStart runs again here, repeating its search and its encrypt.movie call before
                // /mnt is prefixed.
                this.media_Path = "/mnt" + getStart(arrayList, playvideoindex);
            }
        }

        setHolder();
    }

    /**
     * Same as the positioned constructor, except that the margins come from GetSizeResolution
     * applied to fixed values, and an image-change listener is stored for nextplayer to call.
     */
    public VideoView_K(Context context, ImgeChangeListner imgeChangeListner, int vw, int vh, int playvideoindex, int repeat, int touch, ArrayList<Video_info> arrayList) {
        super(context); //생성자 초기 화
        this.context = context;
        this.movieList = arrayList;
        this.imgeChangeListner = imgeChangeListner;
        containerActivity = (ContainerActivity) context;
        playLastIndex = arrayList.size() - 1;
        VideoCount = arrayList.size();
        Activity activity = (Activity) context;
        playStartIndex = getStartindex(arrayList, playvideoindex);
        FilePath = getdefultStart(arrayList, playvideoindex);
        this.media_Path = getStart(arrayList, playvideoindex);
        int x=Math.round(GetSizeResolution.getinstance().GetOperaterWidth(120.0f));
        int y=Math.round(GetSizeResolution.getinstance().GetOperaterHeight(95.0f));
        this.key = touch;
        this.looping = repeat;
        this.param = new FrameLayout.LayoutParams(vw, vh);
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.setMargins(x, y, 0, 0);
        this.setLayoutParams(param);
        if (!this.media_Path.contains("/mnt")) {
            if (this.media_Path.contains("/sdcard/")) {
                this.media_Path = "/mnt" + getStart(arrayList, playvideoindex);
            }
        }

        setHolder();
    }

    /**
     * Repeats the listener constructor's setup on an existing view, so a view built with the
     * context-only constructor can take a list later; it also re-runs the decrypt step for the
     * chosen entry.
     */
    public void setVideoView_K(ImgeChangeListner imgeChangeListner, int vw, int vh, int playvideoindex, int repeat, int touch, ArrayList<Video_info> arrayList) {
        this.movieList = arrayList;
        this.imgeChangeListner = imgeChangeListner;
        containerActivity = (ContainerActivity) context;
        playLastIndex = arrayList.size() - 1;
        VideoCount = arrayList.size();
        playStartIndex = getStartindex(arrayList, playvideoindex);
        FilePath = getdefultStart(arrayList, playvideoindex);
        this.media_Path = getStart(arrayList, playvideoindex);
        int x=Math.round(GetSizeResolution.getinstance().GetOperaterWidth(120.0f));
        int y=Math.round(GetSizeResolution.getinstance().GetOperaterHeight(95.0f));
        this.key = touch;
        this.looping = repeat;
        this.param = new FrameLayout.LayoutParams(vw, vh);
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.setMargins(x, y, 0, 0);
        this.setLayoutParams(param);
        if (!this.media_Path.contains("/mnt")) {
            if (this.media_Path.contains("/sdcard/")) {
                this.media_Path = "/mnt" + getStart(arrayList, playvideoindex);
            }
        }

        setHolder();
    }

    /**
     * Asks for an EGL config with 8 bits each of red, green, blue and alpha, a 16-bit depth buffer
     * and no stencil, then registers this view for surface callbacks. Any exception is swallowed,
     * so a failure here leaves the defaults in place.
     */
    private void setHolder() {
        try {
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().addCallback(this);

            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            getHolder().setFormat(PixelFormat.RGB_888);
        } catch (Exception e) {
        }
    }

    /**
     * Each step has its own try, so a player in a state where stop or setDisplay throws still
     * reaches release(); a null player is ignored.
     */
    public static void release(MediaPlayer mp) {
        if (mp != null) {
            try {

                mp.stop();
            } catch (Exception e) {
            }
            try {
                mp.setOnPreparedListener(null);
            } catch (Exception e) {
            }
            try {
                mp.setOnBufferingUpdateListener(null);
            } catch (Exception e) {
            }
            try {
                mp.setDisplay(null);
            } catch (Exception e) {
            }


            try {
                mp.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Stop the timer so its task stops querying the player before it is released, then
        // re-encrypt, so a path that can't be re-encrypted still leaves the player released.
        try {
            stopUpdataTimer();
            holder.removeCallback(this);
            if (mPlayer != null) {

                release(mPlayer);
                mPlayer = null;
            }
            FileEncrypt();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Switches the existing player to a new path without waiting for a surface callback. Errors
     * show a toast with the exception message and end playback through back().
     */
    public void reStart(String Path) {
        media_Path = Path;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            // reset returns a player that already holds a source to the idle state.
            mPlayer.reset();
            if (looping == REPEAT_MODE) {
                mPlayer.setLooping(true);
            }
            sholder = getHolder();

            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnSeekCompleteListener(this);

            mPlayer.setDisplay(sholder);
            // A path under the external-storage root or the app's /data/data/ area is opened as a
            // file and handed over by descriptor; the try-with-resources closes the stream as soon
            // as setDataSource returns. Any other path is treated as an asset name and opened
            // through openFd with its offset and length.
            if (media_Path.contains(Environment.getExternalStorageDirectory().getAbsolutePath()) || media_Path.startsWith("/data/data/")) {
                try (FileInputStream inputstream=new FileInputStream(media_Path)) {
                    mPlayer.setDataSource(inputstream.getFD());
                }
                // prepareAsync returns at once; onPrepared starts playback later.
                mPlayer.prepareAsync();
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(media_Path);
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mPlayer.prepareAsync();
            }
            // Cancelling the old timer first keeps only one polling task running.
            if (timer != null)
                stopUpdataTimer();

            startUpdateTimer();
        } catch (Exception e) {
            Toast.makeText(context, "error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            back();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is created lazily here, once a surface exists. It is set up like in reStart,
        // with the completion listener added.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            if (looping == REPEAT_MODE) {
                mPlayer.setLooping(true);
            }
            sholder = holder;

            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnSeekCompleteListener(this);
            mPlayer.setOnCompletionListener(this);

            mPlayer.setDisplay(holder);
            if (media_Path.contains(Environment.getExternalStorageDirectory().getAbsolutePath()) || media_Path.startsWith("/data/data/")) {
                try (FileInputStream inputstream=new FileInputStream(media_Path)) {
                    mPlayer.setDataSource(inputstream.getFD());
                }
                mPlayer.prepareAsync();
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(media_Path);
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mPlayer.prepareAsync();
            }
            if (timer != null)
                stopUpdataTimer();

            startUpdateTimer();
        } catch (Exception e) {
            // Any failure while loading retries through nextplayer with the current listed path,
            // which reruns the decrypt step and counts as one more play.
            nextplayer(FilePath);
        }
    }

    //start to play media file
    @Override
    public void onPrepared(MediaPlayer mp)   /* called as soon as the media is ready */ {
        // prepared tells onEnterTransitionDidFinish whether start() may run yet.
        prepared = true;

        Log.d("test", "onPrepared !");

        // Playback starts as soon as preparation finishes, without waiting for the transition
        // flag.
        start();
    }

    public void onEnterTransitionDidFinish() {
        entertransitiondidfinish = true;
        // A player still preparing is started by onPrepared; start() before that is an error.
        if (prepared)
            start();

    }

    /**
     * Does nothing before surfaceCreated or reStart has created the player, or after Clear or
     * surfaceDestroyed has set it to null.
     */
    public void start() {
        Log.d("test", "MediaPlayer Start !");
        /* MediaPlayer 시작 */

        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void startUpdateTimer() {
        // Runs on the Timer's own thread, so it only reads the position and posts it; the listener
        // is called from vieHandler on the handler's thread. A paused or missing player posts
        // nothing, so the seekbar holds still while paused.
        updateTimerTask = new TimerTask() {
            public void run() {
                if (mPlayer == null) return;
                if (mPlayer.isPlaying() == false) return;
                if (mPlayer.isPlaying()) {
                    // The position is reported in whole seconds; for example, 65400 ms becomes 65.
                    currentTime = mPlayer.getCurrentPosition() / 1000;
                    Message msg = Message.obtain(vieHandler, CURRENT_TIME, Integer.valueOf(currentTime));
                    vieHandler.sendMessage(msg);
                }
            }
        };
        timer = new Timer();
        // The first run is immediate, then it repeats every 990 ms.
        timer.schedule(updateTimerTask, 0, 990);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view.
     */
    public Handler vieHandler = new Handler() {
        public void handleMessage(Message msg) {

            Object obj = msg.obj;
            switch (msg.what) {
                case CURRENT_TIME:
                    if ((media_listner != null) && (obj instanceof Integer) && (mPlayer != null)) {
                        int sec = (Integer) obj;
                        // The duration is also converted to seconds, so the listener gets two
                        // second counts such as (65, 180).
                        media_listner.SeekbarUpdate(sec, mPlayer.getDuration() / 1000);
                    }
                    break;

                default:

                    break;
            }
        }

    };

    /**
     * Can be called repeatedly: each step checks for null and then clears its field.
     */
    public void stopUpdataTimer() {
        if (timer != null)
            timer.cancel();
        timer = null;
        if (updateTimerTask != null)
            updateTimerTask.cancel();
        updateTimerTask = null;
    }

    public void pause() {
        if (mPlayer != null)
            mPlayer.pause();
    }

    public void setMedia_listner(Media_SeekbarUpdateListner media_listner) {
        this.media_listner = media_listner;
    }

    public void setImgeChangeListner(ImgeChangeListner imgeChangeListner) {
        this.imgeChangeListner = imgeChangeListner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean Media_Seekbar_ccTouchesBegan(float pos_x, boolean touch) {
        if (touch) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
        }
        return false;
    }


    @Override
    public boolean Media_Seekbar_ccTouchesMoved(float pos_x, boolean touch) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying() == false) {
                int Time = Math.round(pos_x * 1000);
            }
        }
        return false;
    }


    @Override
    public boolean Media_Seekbar_ccTouchesEnded(float pos_x, boolean touch) {
        if (touch) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying() == false) {
                    int Time = Math.round(pos_x * 1000);
                    mPlayer.seekTo(Time);
                    mPlayer.start();
                }
            }
        } else {
            if (mPlayer != null && mPlayer.isPlaying() == false) {
                int Time = Math.round(pos_x * 1000);
                mPlayer.seekTo(Time);
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Current_index is recomputed from playStartIndex and playCount on every completion.
        Current_index = 0;
        //암호화
        ArrayList<String> list = EncryptList(FilePath);
        encrypt.movie(list.get(SD_ENCRYPT), decryptFile, list.get(SD_FILENAME));
        if (VideoCount > playCount) {
            Sequential_playback = true;
            // The next index wraps once past the end: with 4 entries, playStartIndex 1 and
            // playCount 3, the sum 1 + 3 = 4 becomes 0.
            Current_index = (playStartIndex + playCount);
            if (VideoCount <= Current_index) {
                Current_index = Current_index - VideoCount;
            }
            Video_info check = movieList.get(Current_index);
            // When isFile() is false, the list is scanned forward for the next path containing
            // .mp4. Every skipped entry still adds one to playCount, so skipped entries use up the
            // VideoCount budget.
            if (!check.isFile()) {
                //mp4 file check
                boolean videoCheck = false;
                for (int i = Current_index; i < movieList.size() && playCount < VideoCount; i++) {
                    if (movieList.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                        videoCheck = true;
                        Current_index = i;
                        nextplayer(movieList.get(i).getmVideoPath());
                        break;
                    }
                    videoCheck = false;
                    playCount = playCount + 1;
                }

                //no mp4 after the current index > search from the start of the list
                if (!videoCheck) {
                    boolean Close = true;
                    for (int i = 0; i < movieList.size() && playCount < VideoCount; i++) {
                        if (movieList.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                            Current_index = i;
                            Close = false;
                            nextplayer(movieList.get(i).getmVideoPath());
                            break;
                        }
                        playCount = playCount + 1;
                    }
                    if (Close) {
                        back();
                    }
                }

            } else {
                nextplayer(check.getmVideoPath());
            }
        } else {
            // Once playCount reaches VideoCount, each entry has had its turn and playback ends.
            back();
        }
    }

    /**
     * Posts MOVIE_STOP to the container activity's mainHandler and calls BmaManager.SetCurWnd(0,
     * false); the player itself is not released here.
     */
    public void back() {
        containerActivity.mainHandler.sendEmptyMessage(MOVIE_STOP);
        BmaManager.getInstance().SetCurWnd(0, false);
    }

    /**
     * Finds the first entry at or after sindex whose path contains .mp4, wrapping to the start of
     * the list when none follows. For [a.png, b.mp4, c.jpg] with sindex 2, the forward scan finds
     * nothing and index 1 is used. It records that index in playStartIndex, runs the decrypt step
     * and returns the working-copy path.
     */
    public String getStart(ArrayList<Video_info> videolist, int sindex) {
        int size = videolist.size();
        String path = "";
        boolean file_chk = false;
        for (int i = sindex; i < size; i++) {
            if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                path = videolist.get(i).getmVideoPath();
                playStartIndex = i;
                file_chk = true;
                break;
            }
        }
        if (!file_chk) {
            for (int i = 0; i < size; i++) {
                if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                    path = videolist.get(i).getmVideoPath();
                    playStartIndex = i;
                    break;
                }

            }
        }
        //복호화
        ArrayList<String> list = EncryptList(path);
        encrypt.movie(list.get(SD_ENCRYPT), list.get(SD_FILENAME), decryptFile);
        path = list.get(SD_DECRYPTFILE);

        return path;
    }

    /**
     * Same search as getStart, but it returns the listed path itself, or an empty string when no
     * entry contains .mp4, and changes no fields; the constructors store the result in FilePath.
     */
    public String getdefultStart(ArrayList<Video_info> videolist, int sindex) {
        int size = videolist.size();
        String path = "";
        boolean file_chk = false;
        for (int i = sindex; i < size; i++) {
            if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                path = videolist.get(i).getmVideoPath();
                file_chk = true;
                break;
            }

        }
        if (!file_chk) {
            for (int i = 0; i < size; i++) {
                if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                    path = videolist.get(i).getmVideoPath();
                    break;
                }

            }
        }

        return path;
    }


    /////list index 가져오기
    public int getStartindex(ArrayList<Video_info> videolist, int sindex) {
        int Startindex = sindex;
        int size = videolist.size();
        boolean file_chk = false;
        for (int i = sindex; i < size; i++) {

            if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                Startindex = i;
                file_chk = true;
                break;
            }
        }
        if (!file_chk) {
            for (int i = 0; i < size; i++) {

                if (videolist.get(i).getmVideoPath().contains(SEARCH_NAME)) {
                    Startindex = i;
                    break;
                }
            }

        }

        return Startindex;
    }


    //Loading close and next player 
    public void nextplayer(String path) {
        imgeChangeListner.setImageChange(movieList, Current_index);
        playCount = playCount + 1;
        FilePath = path;
        //복호화
        ArrayList<String> list = EncryptList(path);
        encrypt.movie(list.get(SD_ENCRYPT), list.get(SD_FILENAME), decryptFile);
        media_Path = list.get(SD_DECRYPTFILE);

        try {
            // reset returns the player to idle so a new data source can be set; here the
            // working-copy path is passed as a string rather than through the descriptor route
            // used in surfaceCreated.
            mPlayer.reset();
            mPlayer.setDataSource(media_Path);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            back();
        }
    }

    /**
     * Runs encrypt.movie for the current FilePath with the working copy as the second name and the
     * listed file name as the third, the reverse of the decrypt step.
     */
    public void FileEncrypt() {
        ArrayList<String> list = EncryptList(FilePath);
        encrypt.movie(list.get(SD_ENCRYPT), decryptFile, list.get(SD_FILENAME));
    }

    /**
     * Splits a path into the four values indexed by the SD_ constants. For /mnt/sdcard/a/clip.mp4
     * it yields /mnt/sdcard/a/, clip.mp4, /mnt/sdcard/a/decrypt.mp4 and sdcard/a. A path with no
     * slash throws in the last substring, since lastIndexOf returns -1.
     */
    private ArrayList<String> EncryptList(String path) {
        String spath = path;
        String filename = path;
        String encyptPath = path;
        filename = filename.substring(filename.lastIndexOf("/") + 1);
        spath = spath.substring(0, spath.lastIndexOf("/") + 1);
        // Removing /mnt/ also drops the leading slash, so the folder handed to encrypt.movie is
        // relative, such as sdcard/a.
        encyptPath = encyptPath.replace("/mnt/", "");
        encyptPath = encyptPath.substring(0, encyptPath.lastIndexOf("/"));
        ArrayList<String> list = new ArrayList<String>(4);
        list.add(SD_FORDER, spath);
        list.add(SD_FILENAME, filename);
        list.add(SD_DECRYPTFILE, spath + decryptFile);
        list.add(SD_ENCRYPT, encyptPath);
        return list;
    }

    /**
     * Stops polling, then releases the player whether or not it was playing, pausing first only
     * when it was, and runs the re-encrypt step for FilePath. When the player is already null,
     * nothing happens to the file.
     */
    public void Clear() {
        stopUpdataTimer();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
                FileEncrypt();
            } else {
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
                FileEncrypt();
            }
        }
    }
}
