/*
 * Toggles the Bluetooth adapter from MainActivity. A device without an adapter gets a toast. An
 * adapter that is on is disabled, and one that is off or turning off is enabled, with the icon
 * updated to match.
 */
package com.velsaren.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

final class MainBluetoothClickListener implements android.view.View.OnClickListener
{
  MainBluetoothClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Any exception thrown while reading or changing the adapter is caught and ignored.
    try
    {
      activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (activity.bluetoothAdapter == null)
      {
        Toast.makeText(activity, activity.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_LONG).show();
        return;
      }
      else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
      {
        activity.bluetoothAdapter.disable();
        activity.bluetoothIcon.setImageResource(R.drawable.bluetooh36);
      }
      else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
      {
        activity.bluetoothAdapter.enable();
        activity.bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
      }
      else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
      {
        activity.bluetoothAdapter.enable();
        activity.bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
      }
      // STATE_TURNING_ON matches no branch, so the click changes nothing in that state.
      return;
    }
    catch (Exception e)
    {
    }
  }

	final MainActivity activity;
}
