/*
 * Stand-in for the Unity engine's player (the engine is not part of this project).
 * UnitySendMessage hands a value to a method of a game object's script; with no engine here,
 * it logs "object.method(message)" under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("Unity", objectName + "." + methodName + "(" + message + ")");
    }
}
