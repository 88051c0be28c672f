/*
 * Handles clicks on a card's preview image. It does nothing when the card has no preview. A video
 * preview is handed to the card's openLink. Any other preview opens the gallery activity on a
 * one-item list holding the preview's original URL, starting at position 0 and tagged with the
 * card's forum id.
 */
package app.card;

import android.content.Intent;
import android.view.View;

import com.syledor.tools.SyledorGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * click image: open the link of a video card, else show the image in the gallery
 */
public final class ImageClickListener
        implements View.OnClickListener {

    public final UniversalCardView card;

    public ImageClickListener(UniversalCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.cardData.preview == null) {
            return;
        }

        if ("video".equalsIgnoreCase(card.cardData.preview.getType())) {
            card.openLink();
        } else {
            final Intent intent = new Intent(card.getContext(),
                    SyledorGalleryActivity.class);
            List<String> imgList = new ArrayList<>();
            imgList.add(card.cardData.preview.getOriginUrl());
            // The list is put as an ArrayList so it travels as a serializable extra; the cast
            // picks that putExtra overload.
            intent.putExtra("data", (ArrayList) imgList);
            intent.putExtra("melvodex_forum_id", card.forumId);
            intent.putExtra("position", 0);
            card.getContext().startActivity(intent);
        }
    }
}
