/*
 * Returns the local Bluetooth address, keeping the javax.bluetooth dependency out of Agent.
 */
package com.flurry.agent;

import javax.bluetooth.LocalDevice;

public class BluetoothHelper {
  public static String getBluetoothAddress() throws javax.bluetooth.BluetoothStateException {
    return LocalDevice.getLocalDevice().getBluetoothAddress();
  }
}
