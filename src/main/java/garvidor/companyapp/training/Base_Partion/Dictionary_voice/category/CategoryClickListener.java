/*
 * Relays a click to Act_Dictionary_Category by a fixed index given at construction, so one
 * listener class serves all six buttons bound in _bindViews. Indexes 0 to 4 select back, search,
 * bookmarks, subscription and connection retry, and any other value falls to the retry handler.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.category;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
  public CategoryClickListener(Act_Dictionary_Category activity, int position) {
    this.position = position;
    this.activity = activity;
  }

  public final int position;

  public final Act_Dictionary_Category activity;

  @Override
  public final void onClick(View view) {
    switch (position) {
      case 0:  {
        activity.handleBackClick(view);
        break;
      }
      case 1:  {
        activity.handleSearchClick(view);
        break;
      }
      case 2:  {
        activity.handleStarClick(view);
        break;
      }
      case 3:  {
        activity.handleShareClick(view);
        break;
      }
      case 4:  {
        activity.handleConnectionRetryClick(view);
        break;
      }
      // Reached by index 5 and by any other index outside 0 to 4.
      default: {
        activity.handleRetryClick(view);
        break;
      }
    }
  }
}
