/*
 * Inflates the fragment_task layout, a card holding a line chart, a play button image and two text
 * views, and binds them to typed fields. bind resolves the four children by id in declaration
 * order and throws a NullPointerException naming the first one missing. Otherwise it builds the
 * binding through the private constructor.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import org.valsabex.app.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LineChart itemTaskChart;

  @NonNull
  public final ImageView itemTaskPlayButton;

  @NonNull
  public final TextView itemTaskText;

  @NonNull
  public final TextView itemTaskTranscription;

  private FragmentTaskBinding(@NonNull CardView rootView, @NonNull LineChart itemTaskChart,
      @NonNull ImageView itemTaskPlayButton, @NonNull TextView itemTaskText,
      @NonNull TextView itemTaskTranscription) {
    this.rootView = rootView;
    this.itemTaskChart = itemTaskChart;
    this.itemTaskPlayButton = itemTaskPlayButton;
    this.itemTaskText = itemTaskText;
    this.itemTaskTranscription = itemTaskTranscription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's root layout attributes are not applied and the view is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself, not the parent; bind later
    // casts that returned view to CardView.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.item_task_chart;
      LineChart itemTaskChart = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskChart == null) {
        break missingId;
      }

      id = R.id.item_task_play_button;
      ImageView itemTaskPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskPlayButton == null) {
        break missingId;
      }

      id = R.id.item_task_text;
      TextView itemTaskText = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskText == null) {
        break missingId;
      }

      id = R.id.item_task_transcription;
      TextView itemTaskTranscription = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskTranscription == null) {
        break missingId;
      }

      // The root is cast to CardView only after all four lookups succeed, so a missing child is
      // reported before a wrong root type could raise ClassCastException.
      return new FragmentTaskBinding((CardView) rootView, itemTaskChart, itemTaskPlayButton,
          itemTaskText, itemTaskTranscription);
    }
    // With only the transcription text missing, the first three checks pass, and this call
    // resolves the full name of item_task_transcription for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
