/*
 * Static helpers that turn Swing, class and JVM state into multi-line text. Each result opens with
 * a header line that names its subject through describe, then lists one entry per line, indented
 * by a tab and ended by NL. Tree-shaped dumps (component tree, parents, ancestry, keymap chain)
 * add two spaces of indent per level or print one block per level. computeDebugLogMessage alone
 * returns a StringBuffer and adds a call trace taken from BasicLogManager. The only state is the
 * constants, so the methods can be called in any order.
 */
package priritec.system.log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Builds the text dumps of Swing and JVM state that BasicDebugger writes to the log.
 */
class DebugMessageConstructor {

	/**
	 * A fixed "\n" is used instead of the platform line separator, so dumps break lines the same
	 * way on every system.
	 */
	private static final String NL = "\n";

	/** The listener types that buildAllComponentListenersMessage reports. */
	private static final Class[] LISTENER_CLASSES = {
		AncestorListener.class, ComponentListener.class, ContainerListener.class,
		FocusListener.class, HierarchyBoundsListener.class, HierarchyListener.class,
		InputMethodListener.class, KeyListener.class, MouseListener.class,
		MouseMotionListener.class, MouseWheelListener.class, PropertyChangeListener.class,
		VetoableChangeListener.class
	};

	/**
	 * Frames between the caller of BasicDebugger.logMessage and BasicLogManager.getTraceString:
	 * getTraceString, computeDebugLogMessage and BasicDebugger.logMessage.
	 */
	private static final int DEBUG_TRACE_NEST_LEVEL = 3;

	/**
	 * allKeys also returns keys inherited from parent action maps, and it can return null when no
	 * keys are bound, which the null check covers.
	 */
	static String buildActionMapMessage(JComponent comp) {
		StringBuffer sb = new StringBuffer("ActionMap of " + describe(comp) + ":" + NL);
		ActionMap actionMap = comp.getActionMap();
		Object[] keys = actionMap.allKeys();
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				Action action = actionMap.get(keys[i]);
				sb.append("\t" + keys[i] + " = " + describe(action) + NL);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes one section for every type in LISTENER_CLASSES, 13 in all, including types with no
	 * listeners, which show a count of 0.
	 */
	static String buildAllComponentListenersMessage(JComponent comp) {
		StringBuffer sb = new StringBuffer("All listeners of " + describe(comp) + ":" + NL);
		for (int i = 0; i < LISTENER_CLASSES.length; i++) {
			sb.append(buildComponentListenersMessage(comp, LISTENER_CLASSES[i]));
		}
		return sb.toString();
	}

	static String buildAllContainerComponentsMessage(Container container) {
		StringBuffer sb = new StringBuffer("Component tree of " + describe(container) + ":" + NL);
		// The root container gets no entry of its own; its children start one tab deep and
		// recursion indents each further level.
		appendComponentTree(sb, container, "\t");
		return sb.toString();
	}

	static String buildAllSystemPropertiesMessage() {
		Properties properties = System.getProperties();
		// stringPropertyNames covers only entries whose key and value are both strings; sorting
		// keeps dumps from two runs comparable line by line.
		List<String> names = new ArrayList<String>(properties.stringPropertyNames());
		Collections.sort(names);
		StringBuffer sb = new StringBuffer("System properties:" + NL);
		for (String name : names) {
			sb.append("\t" + name + " = " + properties.getProperty(name) + NL);
		}
		return sb.toString();
	}

	/**
	 * A null array yields only the header line; elements are printed with their own toString, and
	 * a null element prints as "null".
	 */
	static String buildArrayMessage(Object[] objArray, String arrayName) {
		StringBuffer sb = new StringBuffer(arrayName + ":" + NL);
		if (objArray != null) {
			for (int i = 0; i < objArray.length; i++) {
				sb.append("\t" + arrayName + "[" + i + "] = " + objArray[i] + NL);
			}
		}
		return sb.toString();
	}

	static String buildComponentListenersMessage(JComponent comp, Class listenerClass) {
		EventListener[] listeners = comp.getListeners(listenerClass);
		// The header gives the type's name and count, e.g. "java.awt.event.KeyListener (2):".
		StringBuffer sb = new StringBuffer(listenerClass.getName() + " (" + listeners.length + "):" + NL);
		for (int i = 0; i < listeners.length; i++) {
			sb.append("\t" + describe(listeners[i]) + NL);
		}
		return sb.toString();
	}

	static String buildContainerComponentsMessage(Container container) {
		StringBuffer sb = new StringBuffer("Components of " + describe(container) + ":" + NL);
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			sb.append("\t[" + i + "] " + describe(components[i]) + NL);
		}
		return sb.toString();
	}

	static String buildDictionaryMessage(Dictionary dict, String dictionaryName) {
		StringBuffer sb = new StringBuffer(dictionaryName + ":" + NL);
		// Entries come in the dictionary's enumeration order and are not sorted, unlike the system
		// properties and UI defaults.
		for (Enumeration keys = dict.keys(); keys.hasMoreElements(); ) {
			Object key = keys.nextElement();
			sb.append("\t" + key + " = " + dict.get(key) + NL);
		}
		return sb.toString();
	}

	/**
	 * @param shouldDisplayParent whether the parent input maps are listed too.
	 */
	static String buildInputMapMessage(InputMap inputMap, boolean shouldDisplayParent) {
		StringBuffer sb = new StringBuffer();
		int level = 0;
		// Without shouldDisplayParent the loop runs once, because inputMap is set to null; with
		// it, the loop runs once for each map in the parent chain.
		while (inputMap != null) {
			// level only decides whether the header reads "InputMap" (first map) or "Parent
			// InputMap".
			sb.append((level == 0 ? "InputMap " : "Parent InputMap ") + describe(inputMap) + ":" + NL);
			// keys() lists the bindings of this map alone, so each level of the chain shows only
			// its own bindings; the result can be null for a map with none.
			KeyStroke[] keyStrokes = inputMap.keys();
			if (keyStrokes != null) {
				for (int i = 0; i < keyStrokes.length; i++) {
					sb.append("\t" + keyStrokes[i] + " = " + inputMap.get(keyStrokes[i]) + NL);
				}
			}
			inputMap = shouldDisplayParent ? inputMap.getParent() : null;
			level++;
		}
		return sb.toString();
	}

	static String buildInputMapMessage(JComponent comp, boolean shouldDisplayParent) {
		return "WHEN_FOCUSED input map of " + describe(comp) + NL
			+ buildInputMapMessage(comp.getInputMap(JComponent.WHEN_FOCUSED), shouldDisplayParent);
	}

	static String buildInputMapsMessage(JComponent comp, boolean shouldDisplayParent) {
		return buildInputMapMessage(comp, shouldDisplayParent)
			+ "WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map of " + describe(comp) + NL
			+ buildInputMapMessage(comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT), shouldDisplayParent)
			+ "WHEN_IN_FOCUSED_WINDOW input map of " + describe(comp) + NL
			+ buildInputMapMessage(comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW), shouldDisplayParent);
	}

	static String buildKeymapMessage(JTextComponent comp) {
		StringBuffer sb = new StringBuffer("Keymap of " + describe(comp) + ":" + NL);
		// Follows the resolve parents, so bindings that the keymap inherits are printed under each
		// parent keymap's name.
		for (Keymap keymap = comp.getKeymap(); keymap != null; keymap = keymap.getResolveParent()) {
			sb.append("Keymap " + keymap.getName() + ":" + NL);
			KeyStroke[] keyStrokes = keymap.getBoundKeyStrokes();
			for (int i = 0; i < keyStrokes.length; i++) {
				sb.append("\t" + keyStrokes[i] + " = " + describe(keymap.getAction(keyStrokes[i])) + NL);
			}
		}
		return sb.toString();
	}

	/**
	 * A debug log message is marked as such and followed by the call trace of its caller.
	 */
	static StringBuffer computeDebugLogMessage(String msg, boolean isDebugLogMsg) {
		StringBuffer sb = new StringBuffer();
		if (isDebugLogMsg) {
			sb.append("*** DEBUG: " + msg + NL);
			// DEBUG_TRACE_NEST_LEVEL makes the trace skip the logging frames, so it starts at the
			// code that asked for the log.
			sb.append(BasicLogManager.getTraceString(DEBUG_TRACE_NEST_LEVEL));
		}
		else {
			// A message that is not a debug message is appended as it is, with no marker and no
			// trailing NL.
			sb.append(msg);
		}
		return sb;
	}

	static String buildObjectAncestryMessage(Object obj) {
		StringBuffer sb = new StringBuffer("Ancestry of " + describe(obj) + ":" + NL);
		String indent = "\t";
		// Walks up to java.lang.Object; a JButton, for example, lists JButton, AbstractButton,
		// JComponent, Container, Component, Object, each indented two spaces more than the line
		// before.
		for (Class clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			sb.append(indent + clazz.getName() + NL);
			indent += "  ";
		}
		return sb.toString();
	}

	/**
	 * @param isTrialMessage marks the message as a trial message.
	 */
	static String buildObjectClassInfoMessage(Object obj, boolean isTrialMessage) {
		Class clazz = obj.getClass();
		StringBuffer sb = new StringBuffer(isTrialMessage ? "*** TRIAL: " : "");
		sb.append("Class info of " + describe(obj) + ":" + NL);
		sb.append("\tclass: " + clazz.getName() + NL);
		// The superclass is null only when obj is a plain Object, and string concatenation then
		// prints "null".
		sb.append("\tsuperclass: " + (clazz.getSuperclass() == null ? null : clazz.getSuperclass().getName()) + NL);
		// getInterfaces lists only interfaces that this class declares itself, not those of its
		// superclasses.
		Class[] interfaces = clazz.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			sb.append("\tinterface: " + interfaces[i].getName() + NL);
		}
		// Classes loaded by the bootstrap loader report null here, which prints as "null".
		sb.append("\tclass loader: " + clazz.getClassLoader() + NL);
		return sb.toString();
	}

	static String buildParentTreeMessage(Component child) {
		StringBuffer sb = new StringBuffer("Parents of " + describe(child) + ":" + NL);
		String indent = "\t";
		// The child itself is not listed; its parents follow, nearest first.
		for (Container parent = child.getParent(); parent != null; parent = parent.getParent()) {
			sb.append(indent + describe(parent) + NL);
			indent += "  ";
		}
		return sb.toString();
	}

	static String buildShowingFramesMessage() {
		StringBuffer sb = new StringBuffer("Showing frames:" + NL);
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// getFrames also returns frames the application created that are hidden or disposed;
			// only frames on screen are listed.
			if (frames[i].isShowing()) {
				sb.append("\t" + describe(frames[i]) + " \"" + frames[i].getTitle() + "\"" + NL);
			}
		}
		return sb.toString();
	}

	static String buildUIDefaultsMessage() {
		UIDefaults defaults = UIManager.getDefaults();
		List<String> entries = new ArrayList<String>();
		for (Enumeration keys = defaults.keys(); keys.hasMoreElements(); ) {
			Object key = keys.nextElement();
			entries.add(key + " = " + defaults.get(key));
		}
		// The whole "key = value" strings are sorted, so entries end up in key order.
		Collections.sort(entries);
		StringBuffer sb = new StringBuffer("UI defaults of " + UIManager.getLookAndFeel() + ":" + NL);
		for (String entry : entries) {
			sb.append("\t" + entry + NL);
		}
		return sb.toString();
	}

	static String buildVectorMessage(Vector vector, String vectorName) {
		// A null vector passes null on, so the result is only the header line.
		return buildArrayMessage(vector == null ? null : vector.toArray(), vectorName);
	}

	//
	// --------------------------------------------------------------
	//

	private static void appendComponentTree(StringBuffer sb, Container container, String indent) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			sb.append(indent + describe(components[i]) + NL);
			// Every Swing component is a Container, so the walk also descends into leaf widgets
			// and lists any children they hold.
			if (components[i] instanceof Container) {
				appendComponentTree(sb, (Container)components[i], indent + "  ");
			}
		}
	}

	// class name and identity hash, e.g. "javax.swing.JButton@1b6d3586"
	private static String describe(Object obj) {
		// The null check lets callers pass null actions, components or listeners and still get a
		// line.
		if (obj == null) {
			return "null";
		}
		// The identity hash ignores overridden hashCode methods, so the tag of an object stays the
		// same in every dump.
		return obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
	}
}
