/*
 * Sends one POST per call to the server's Function.ashx endpoint. The query items are joined into
 * a single string, encrypted with DESTool, and sent as the only form field, "str". A new client is
 * built and shut down on every call, and the body of a 200 reply is both returned and kept in the
 * response field.
 */
package com.zentaria.istudy.utilities;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequester
{
  HttpClient client;
  HttpPost request;
  ArrayList params;
  String response = "";

  public final String post(List queryParams)
  {
    String str = "";
    Iterator iter = queryParams.iterator();

    while (iter.hasNext())
    {
      Object obj = iter.next();
      str = str + "&" + obj.toString();
    }
    // Each item was prefixed with "&", so dropping the first one turns ["a=1","b=2"] into
    // "a=1&b=2"; an empty list gives "".
    str = str.replaceFirst("&", "");
    this.params = new ArrayList();
    
    params.add(new BasicNameValuePair("str", DESTool.encrypt(str)));
    
    // The base address comes from the istudy.server system property, falling back to the built-in
    // default.
    this.request = new HttpPost(System.getProperty("istudy.server", "http://learning.example:8080") + "/Function.ashx");

    BasicHttpParams myHttpParams = new BasicHttpParams();

    // Allows 5 s to connect and 10 s of inactivity while reading.
    HttpConnectionParams.setConnectionTimeout(myHttpParams, 5000);
    HttpConnectionParams.setSoTimeout(myHttpParams, 10000);

    this.client = new DefaultHttpClient(myHttpParams);

    try
    {
      this.request.setEntity(new UrlEncodedFormEntity(this.params, "Utf-8"));
      HttpResponse response1 = this.client.execute(this.request);
      if (response1.getStatusLine().getStatusCode() == 200)
      {
        this.response = EntityUtils.toString(response1.getEntity());
      }
      else
      {
        this.response = "";
      }
    }
    catch (ConnectTimeoutException e)
    {
      this.response = "";
      e.printStackTrace();
    }
    catch (SocketTimeoutException e)
    {
      this.response = "";
    }
    catch (UnsupportedEncodingException e)
    {
      // Timeouts and non-200 replies reset the result to "", while these other errors leave the
      // value from the previous call in place.
      e.printStackTrace();
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally {
      this.client.getConnectionManager().shutdown();
    }
    return this.response;
  }
}
