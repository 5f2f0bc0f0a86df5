/*
 * Stand-in for the native FFmpeg library, which can't be had here: puts a WAV sound under an
 * H.264 MP4 with JCodec, the video copied as it is and the sound cut to the video's length.
 */
package com.valdelix.macrochip.sdk;

import org.jcodec.codecs.wav.WavHeader;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.nio.ByteBuffer;

public class FFmpegJni {

    /**
     * @return 0 on success, -1 when a file can't be read or written
     */
    public static int addBgMusic(String videoPath, String musicPath, String outPath) {
        if (videoPath == null || musicPath == null || outPath == null) return -1;
        try (SeekableByteChannel video = NIOUtils.readableChannel(new File(videoPath));
             SeekableByteChannel music = NIOUtils.readableChannel(new File(musicPath));
             SeekableByteChannel out = NIOUtils.writableChannel(new File(outPath))) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(video);
            DemuxerTrack videoTrack = demuxer.getVideoTrack();
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack videoOut = muxer.addVideoTrack(Codec.H264, videoTrack.getMeta().getVideoCodecMeta());
            double seconds = 0;
            for (Packet packet = videoTrack.nextFrame(); packet != null; packet = videoTrack.nextFrame()) {
                videoOut.addFrame(packet);
                seconds = Math.max(seconds, (packet.getPts() + packet.getDuration()) / (double) packet.getTimescale());
            }
            WavHeader wav = WavHeader.readChannel(music);
            AudioFormat format = wav.getFormat();
            music.setPosition(wav.dataOffset);
            int bytes = (int) Math.min(wav.dataSize, format.framesToBytes((int) (seconds * format.getSampleRate())));
            ByteBuffer samples = NIOUtils.fetchFromChannel(music, bytes);
            muxer.addPCMAudioTrack(format).addSamples(samples);
            muxer.finish();
            return 0;
        } catch (Exception e) {
            new File(outPath).delete();
            return -1;
        }
    }
}
