/*
 * Static registry from an int type to Handlers. dispatchMessage posts a Message to each Handler
 * registered for that type, and sendMessage does the same with a null object.
 */
package com.valdeza.toefl.common;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

public class MessageBus {

  private static SparseArray<ArrayList<Handler>> handlersByType =  new SparseArray<ArrayList<Handler>>();

  public static void registerHandler(int type, Handler handler){

    ArrayList<Handler> listener = handlersByType.get(type);
    // The first registration for a type creates its list. Registering the same handler twice is
    // ignored, so each handler gets one message per dispatch.
    if(listener == null){
      listener = new ArrayList<Handler>();
      listener.add(handler);
      handlersByType.put(type, listener);
    } else if(!listener.contains(handler)){
      listener.add(handler);
    }
  }

  public static void unregisterHandler(int type, Handler handler){

    ArrayList<Handler> listener = handlersByType.get(type);
    if(listener != null && listener.contains(handler)){
      listener.remove(handler);
    }
  }

  public static void sendMessage(int type, int messageWhat){
    dispatchMessage(type, messageWhat, null);
  }

  public static void dispatchMessage(int type, int messageWhat, Object o){

    ArrayList<Handler> listener = handlersByType.get(type);
    if(listener != null){
      for(Handler handler:listener){
        // Each handler gets its own Message from its own pool, because one Message cannot be
        // queued twice. A type with no handlers sends nothing.
        Message message = handler.obtainMessage(messageWhat, o);
        handler.sendMessage(message);
      }
    }
  }

}
