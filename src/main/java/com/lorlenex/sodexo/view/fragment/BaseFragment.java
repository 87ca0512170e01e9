package com.lorlenex.sodexo.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class BaseFragment extends Fragment {

  /**
   * Starts the activity with the value as the named extra.
   */
  protected void openActivityWithSerializable(Class<?> activity, String key, Serializable value) {
    Intent intent = new Intent(getContext(), activity);
    intent.putExtra(key, value);
    startActivity(intent);
  }
}
