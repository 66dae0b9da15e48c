/*
 * Finds the device's local IP address and a MAC address string. getMacAddress2 tries network type
 * 1 first and reads the MAC from WifiManager. Otherwise it checks network type 0 and reads the
 * hardware address of the interface that owns the address from getLocalIpAddress. Both methods
 * swallow exceptions and return an empty string when nothing is found.
 */
package com.zentaria.istudy.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@SuppressLint("NewApi")
public final class NetworkUtils
{
	public static String getLocalIpAddress()
	{
		try
		{
			// Returns the first address, in interface enumeration order, that is neither loopback
			// nor link-local. It may be IPv4 or IPv6.
			for (Enumeration<NetworkInterface> enInterfaces = NetworkInterface.getNetworkInterfaces(); enInterfaces.hasMoreElements();)
			{
                NetworkInterface netInterface = enInterfaces.nextElement();
                for (Enumeration<InetAddress> enAddresses = netInterface.getInetAddresses(); enAddresses.hasMoreElements();)
                {
                	InetAddress address = enAddresses.nextElement();
                    if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress())) {
                        return address.getHostAddress().toString();
                    }
                }
            }
		}
		catch(SocketException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static String getMacAddress2(Context context)
	{
		String macAddress = "";
		try
		{
			boolean isAvailable = false;
			Object connManager = context.getSystemService("connectivity");
			NetworkInfo info = ((ConnectivityManager)connManager).getNetworkInfo(1);
			if (info != null) {
				isAvailable = info.isAvailable();
			}
			// When network type 1 is available, the MAC comes straight from the current WifiInfo.
			if (isAvailable) {
				WifiManager wifiMgr = (WifiManager)context.getSystemService("wifi");
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
			}
			else {
				isAvailable = false;
				if (context != null)
				{
					Object connManager2 = context.getSystemService("connectivity");
					NetworkInfo info2 = ((ConnectivityManager)connManager2).getNetworkInfo(0);
					if (info2 != null) {
						isAvailable = info2.isAvailable();
					}
				}
				// This path depends on getLocalIpAddress. Any failure, such as no interface owning
				// that address or no hardware address, is caught below and leaves macAddress
				// empty.
				if (isAvailable)
				{
					String localAddress = getLocalIpAddress();
					InetAddress addr = InetAddress.getByName(localAddress);
					NetworkInterface network = NetworkInterface.getByInetAddress(addr);
	                byte[] mac = network.getHardwareAddress();
	                StringBuffer hex = new StringBuffer(mac.length);
	                byte[] macBytes;
	                int j = (macBytes = mac).length;
	                for (int i = 0; i < j; i++)
	                {
	                	byte aMac = macBytes[i];
	                	// Masking with 0xFF stops sign extension, so byte -16 gives "f0" and not
	                	// "fffffff0".
	                	String str = Integer.toHexString(aMac & 0xFF);
	                	// Single hex digits get a leading zero, so bytes 0x0A and 0xFF become
	                	// "0aff". No separators are added.
	                	if (str.length() == 1) {
	                		hex = hex.append("0").append(str);
	                	}
	                	else {
	                		hex = hex.append(str);
	                	}
	                }
	                macAddress = String.valueOf(hex);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return macAddress;
	}
}
