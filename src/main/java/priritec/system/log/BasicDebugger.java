/*
 * Provides static one-line entry points for debug logging. Most methods ask
 * DebugMessageConstructor to render a Swing component, a collection, a dictionary, the system
 * properties or a message as text, then hand that text to BasicLogManager.logDebugMessage, which
 * writes it to the shared log stream. logException and logMessageAsIs skip the constructor. The
 * class keeps no state, so it relies on BasicLogManager having opened its stream; without one, the
 * write fails and is reported through BasicLogManager's user notification.
 */
package priritec.system.log;

import java.awt.Component;
import java.awt.Container;
import java.util.Dictionary;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class BasicDebugger {

	public static void logActionMap(JComponent comp) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildActionMapMessage(comp));
	}

	public static void logAllComponentListeners(JComponent comp) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildAllComponentListenersMessage(comp));
	}

	public static void logAllContainerComponents(Container container) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildAllContainerComponentsMessage(container));
	}

	public static void logAllSystemProperties() {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildAllSystemPropertiesMessage());
	}

	public static void logArray(Object[] objArray, String arrayName) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildArrayMessage(objArray, arrayName));
	}

	public static void logComponentListeners(JComponent comp, Class listenerClass) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildComponentListenersMessage(comp, listenerClass));
	}

	public static void logContainerComponents(Container container) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildContainerComponentsMessage(container));
	}

	public static void logDictionary(Dictionary dict, String dictionaryName) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildDictionaryMessage(dict, dictionaryName));
	}

	/**
	 * Unlike the other methods, this one does not go through logDebugMessage:
	 * BasicLogManager.logException writes a system-error entry with the causal stack trace and, by
	 * default, also notifies the user.
	 */
	public static void logException(Throwable throwable) {
		BasicLogManager.logException(throwable);
	}

	/**
	 * This overload takes an InputMap directly, while the JComponent overload below and
	 * logInputMaps pass the component itself to the constructor.
	 */
	public static void logInputMap(InputMap inputMap, boolean shouldDisplayParent) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildInputMapMessage(inputMap, shouldDisplayParent));
	}

	public static void logInputMap(JComponent comp, boolean shouldDisplayParent) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildInputMapMessage(comp, shouldDisplayParent));
	}

	public static void logInputMaps(JComponent comp, boolean shouldDisplayParent) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildInputMapsMessage(comp, shouldDisplayParent));
	}

	public static void logKeymap(JTextComponent comp) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildKeymapMessage(comp));
	}

	/**
	 * The caller supplies the debug flag directly; the overload below derives it from a filter
	 * string instead.
	 */
	public static void logMessage(String msg, boolean isDebugLogMsg) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.computeDebugLogMessage(msg, isDebugLogMsg).toString());
	}

	public static void logMessage(String msg, String filterString) {
		// A case-insensitive substring test chooses the flag: msg "Saving File" with filterString
		// "file" gives true, and "Loading" gives false. A null msg or filterString throws
		// NullPointerException here.
		boolean isDebugLogMsg = (msg.toUpperCase().indexOf(filterString.toUpperCase()) >= 0);
		BasicLogManager.logDebugMessage(DebugMessageConstructor.computeDebugLogMessage(msg, isDebugLogMsg).toString());
	}

	/**
	 * Writes msg unchanged, bypassing DebugMessageConstructor, so no formatting or flag is
	 * applied.
	 */
	public static void logMessageAsIs(String msg) {
		BasicLogManager.logDebugMessage(msg);
	}

	public static void logObjectAncestry(Object obj) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildObjectAncestryMessage(obj));
	}

	public static void logObjectClassInfo(Object obj, boolean isTrialMessage) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildObjectClassInfoMessage(obj, isTrialMessage));
	}

	public static void logParentTree(Component child) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildParentTreeMessage(child));
	}

	public static void logShowingFrames() {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildShowingFramesMessage());
	}

	public static void logUIDefaults() {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildUIDefaultsMessage());
	}

	public static void logVector(Vector vector, String vectorName) {
		BasicLogManager.logDebugMessage(DebugMessageConstructor.buildVectorMessage(vector, vectorName));
	}
}
