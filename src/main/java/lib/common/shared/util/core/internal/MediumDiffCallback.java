/*
 * DiffUtil first calls areItemsTheSame to pair old and new slides, then calls areContentsTheSame
 * on each pair, and only pairs that differ reach getChangePayload.
 */
package lib.common.shared.util.core.internal;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Matches slides by their sequence; a slide whose media changed gets the payload code 3, which
 * makes the slider bind its media again.
 */
public class MediumDiffCallback extends DiffUtil.ItemCallback<Medium> {

    @Override
    public boolean areItemsTheSame(Medium oldItem, Medium newItem) {
        return oldItem.getSequence() == newItem.getSequence();
    }

    @Override
    public boolean areContentsTheSame(Medium oldItem, Medium newItem) {
        return sameMedia(oldItem, newItem) && Objects.equals(oldItem.getTitle(), newItem.getTitle());
    }

    @Override
    public Object getChangePayload(Medium oldItem, Medium newItem) {
        // A slide whose only change is its title gets an empty list, a payload that carries no
        // media code.
        List<Integer> changes = new ArrayList<>();
        if (!sameMedia(oldItem, newItem)) {
            changes.add(3);
        }
        return changes;
    }

    /**
     * Two slides share media when their type, url, thumb, gif and video url all match.
     * Objects.equals lets either side be null and counts two nulls as equal.
     */
    public static boolean sameMedia(Medium a, Medium b) {
        return Objects.equals(a.getMediaType(), b.getMediaType()) && Objects.equals(a.getMediaUrl(), b.getMediaUrl())
                && Objects.equals(a.getThumb(), b.getThumb()) && Objects.equals(a.getGif(), b.getGif())
                && Objects.equals(a.getVideoUrl(), b.getVideoUrl());
    }
}
