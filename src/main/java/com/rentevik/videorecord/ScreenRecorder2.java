package com.rentevik.videorecord;

import android.content.Context;
import android.graphics.Bitmap;

import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.codecs.aac.AACUtils;
import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.common.AndroidUtil;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records bitmaps as the frames of an H.264 .mp4 at a fixed size and frame rate, and on finishing
 * adds the chosen music (AAC in an MP4 container), repeated or cut to the video's length.
 */
public class ScreenRecorder2 {
    /** What the slideshow screen is to the recorder; it asks nothing of it. */
    public interface VideoPlay {
    }

    private final File file;
    private final int width;
    private final int height;
    private final int fps;
    private String musicPath;
    private SinkImpl sink;
    private Transform transform;
    private Picture yuv;
    private int frames;
    private boolean finished;

    /** fixedVal is the callers' recording constant; every frame is written as a key frame here. */
    public ScreenRecorder2(Context context, File file, int width, int height, float fps, int fixedVal) {
        this.file = file;
        this.width = width & ~1;
        this.height = height & ~1;
        this.fps = Math.max(1, Math.round(fps));
    }

    /**
     * Names the music to mix in when the recording finishes (null for none). The callers pass the
     * seconds they expect to record; the track is cut to the frames actually recorded.
     */
    public void mixure(String musicPath, int seconds) {
        this.musicPath = musicPath;
    }

    /** Adds the bitmap, scaled to the recorder's size, as the next frame. */
    public void recordBitmap(Bitmap bitmap) {
        if (finished) {
            return;
        }
        try {
            if (sink == null) {
                file.getParentFile().mkdirs();
                sink = SinkImpl.createWithStream(NIOUtils.writableChannel(file), Format.MOV, Codec.H264, Codec.AAC);
                sink.init();
                transform = ColorUtil.getTransform(ColorSpace.RGB, sink.getInputColor());
                yuv = Picture.create(width, height, sink.getInputColor());
            }
            Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap
                    : Bitmap.createScaledBitmap(bitmap, width, height, true);
            transform.transform(AndroidUtil.fromBitmap(frame, ColorSpace.RGB), yuv);
            Packet packet = Packet.createPacket(null, frames, fps, 1, frames, Packet.FrameType.KEY, null);
            sink.outputVideoFrame(new VideoFrameWithPacket(packet, new PixelStore.LoanerPicture(yuv, 0)));
            frames++;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot record to " + file, e);
        }
    }

    /**
     * Adds the music, closes the file and returns true once it is complete; later calls return
     * true at once. Music that cannot be read leaves the video silent.
     */
    public boolean finishRecording() {
        if (finished) {
            return true;
        }
        if (sink == null) {
            return false;
        }
        try {
            if (musicPath != null) {
                addMusic((double) frames / fps);
            }
            sink.finish();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot finish " + file, e);
        }
        finished = true;
        return true;
    }

    /** Adds the track, played again from its start as often as needed, until seconds are filled. */
    private void addMusic(double seconds) throws IOException {
        double written = 0;
        try {
            while (written < seconds) {
                double start = written;
                try (SeekableByteChannel in = NIOUtils.readableChannel(new File(musicPath))) {
                    DemuxerTrack track = MP4Demuxer.createMP4Demuxer(in).getAudioTracks().get(0);
                    DemuxerTrackMeta meta = track.getMeta();
                    Packet packet;
                    while ((packet = track.nextFrame()) != null && start + packet.getPtsD() < seconds) {
                        ByteBuffer data = packet.getData();
                        ByteBuffer framed = ByteBuffer.allocate(data.remaining() + 7);
                        ADTSParser.write(AACUtils.streamInfoToADTS(meta.getCodecPrivate().duplicate(), true, 1, data.remaining()), framed);
                        framed.put(data);
                        framed.flip();
                        packet.setData(framed);
                        packet.setPts(packet.getPts() + Math.round(start * packet.getTimescale()));
                        sink.outputAudioPacket(packet, meta.getAudioCodecMeta());
                        written = packet.getPtsD() + packet.getDurationD();
                    }
                }
                if (written == start) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not an AAC track in an MP4 container: the video stays silent.
            e.printStackTrace();
        }
    }
}
