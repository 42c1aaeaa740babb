// Stands in for the game engine host (the Egret runtime that drives com.mr.util): it sends the
// engine's JSON command lines into the game shell's channel and prints what the shell reports back.
package com.mr.engine;

import com.mr.GameShellActivity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class EngineStandIn implements GameShellActivity.Engine {

    /** Every line the shell sent back, in order. */
    public final List<String> received = new ArrayList<>();
    /** The shell whose channel the commands go to. */
    public GameShellActivity shell;

    public EngineStandIn() {
        GameShellActivity.engine = this;
    }

    public void send(String commandLine) throws JSONException {
        System.out.println("engine -> " + commandLine);
        shell.onEngineCommand(commandLine);
    }

    @Override
    public void onNativeMessage(String json) {
        System.out.println("engine <- " + json);
        received.add(json);
    }
}
