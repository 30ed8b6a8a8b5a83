/*
 * Builds a ReactApplicationContext on mocks so tests can run the app's own native modules and view
 * managers without a JS runtime. The constructor wires a mocked CatalystInstance so that device
 * events land in deviceEvents, and a mocked event dispatcher so that view events are dispatched
 * straight into viewEvents. It then reads the host's package list by reflection. The lookups ask
 * the packages again on every call, and the shown packages build new modules each time, so a test
 * should keep the instance it looks up.
 */
package com.norsarex.yth;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays React Native's bridge for the tests: takes the library packages that MainApplication's
 * host registers, and keeps what the code sends to JS (device events, and the payloads of view
 * events).
 */
public class Bridge {

  /** Device events, each as {name, data}. */
  public final List<Object[]> deviceEvents = new ArrayList<>();
  /** Payloads of the view events that reach JS. */
  public final List<ReadableMap> viewEvents = new ArrayList<>();
  /**
   * Initialized against the mocked instance, so getJSModule and getNativeModule calls made through
   * it reach the stubs above.
   */
  public final ReactApplicationContext context;
  public final ThemedReactContext themedContext;
  public final List<ReactPackage> libraryPackages = new ArrayList<>();

  public Bridge() throws Exception {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    RCTEventEmitter viewEmitter = mock(RCTEventEmitter.class);
    // The third argument of receiveEvent is the event's payload map, which holds type, tag and
    // data in these tests. The view tag and event name passed beside it are dropped.
    doAnswer(call -> viewEvents.add(call.getArgument(2))).when(viewEmitter)
      .receiveEvent(any(Integer.class), any(), any());
    EventDispatcher dispatcher = mock(EventDispatcher.class);
    // Dispatch is synchronous, so a view event is already in viewEvents when the code that fired
    // it returns, and no looper step is needed.
    doAnswer(call -> {
      ((Event) call.getArgument(0)).dispatch(viewEmitter);
      return null;
    }).when(dispatcher).dispatchEvent(any());
    UIManagerModule uiManager = mock(UIManagerModule.class);
    when(uiManager.getEventDispatcher()).thenReturn(dispatcher);

    CatalystInstance catalyst = mock(CatalystInstance.class);
    // RETURNS_MOCKS answers every call on the queue configuration with a further mock rather than
    // null.
    when(catalyst.getReactQueueConfiguration()).thenReturn(mock(ReactQueueConfiguration.class, RETURNS_MOCKS));
    // The emitter can be a lambda because it has one abstract method. Each emit becomes one {name,
    // data} entry, kept in call order.
    when(catalyst.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class))
      .thenReturn((name, data) -> deviceEvents.add(new Object[] {name, data}));
    // Code that asks the context for UIManagerModule gets this mock, and through it the
    // synchronous dispatcher.
    when(catalyst.getNativeModule(UIManagerModule.class)).thenReturn(uiManager);

    context = new ReactApplicationContext(app);
    context.initializeWithInstance(catalyst);
    themedContext = new ThemedReactContext(context, app);

    // getPackages is protected on ReactNativeHost, so it is looked up there and opened with
    // setAccessible. Invoking it on the app's host runs MainApplication's override.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    for (Object reactPackage : (List<?>) getPackages.invoke(app.getReactNativeHost())) {
      // Skipping MainReactPackage leaves only the libraries' modules and view managers, which is
      // what StartTest's expected lists hold.
      if (!(reactPackage instanceof MainReactPackage)) {
        libraryPackages.add((ReactPackage) reactPackage);
      }
    }
  }

  /**
   * Asks every package in the host's order, so modules come back in package order.
   */
  public List<NativeModule> modules() {
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : libraryPackages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    return modules;
  }

  public List<ViewManager> viewManagers() {
    List<ViewManager> managers = new ArrayList<>();
    for (ReactPackage reactPackage : libraryPackages) {
      managers.addAll(reactPackage.createViewManagers(context));
    }
    return managers;
  }

  @SuppressWarnings("unchecked")
  public <T extends NativeModule> T module(String name) {
    for (NativeModule module : modules()) {
      if (module.getName().equals(name)) {
        return (T) module;
      }
    }
    throw new AssertionError("no module " + name);
  }

  @SuppressWarnings("unchecked")
  public <T extends ViewManager> T viewManager(String name) {
    for (ViewManager manager : viewManagers()) {
      if (manager.getName().equals(name)) {
        return (T) manager;
      }
    }
    throw new AssertionError("no view manager " + name);
  }

  /** Creates a view as the bridge does, with its tag and first props (key, value, ...). */
  @SuppressWarnings("unchecked")
  public <V> V createView(ViewManager manager, int tag, Object... props) {
    // JavaOnlyMap.of pairs the arguments as key, value, key, value, so ("text", "Hi", "fontSize",
    // 14) gives two props. The props are applied during createView, so their effects show on the
    // returned view at once.
    return (V) manager.createView(tag, themedContext, new ReactStylesDiffMap(JavaOnlyMap.of(props)),
      null, new JSResponderHandler());
  }

  /** The data of the device events of that name, in order. */
  public List<Object> deviceEvents(String name) {
    List<Object> data = new ArrayList<>();
    for (Object[] event : deviceEvents) {
      // Names must match exactly, and a name never emitted gives an empty list.
      if (event[0].equals(name)) {
        data.add(event[1]);
      }
    }
    return data;
  }
}
