// Stand-in for Brigadier's CommandNode: one node of the command tree, a literal word (no argument type) or a typed argument.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public class CommandNode<S> {
	private final String name;
	private final ArgumentType<?> type;
	private Command<S> command;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
		this.name = name;
		this.type = type;
		this.command = command;
	}

	/** A child of the same name is merged: its command (if any) and children join the existing node. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.name);
		if (existing == null) {
			children.put(node.name, node);
			return;
		}
		if (node.command != null)
			existing.command = node.command;
		for (CommandNode<S> child : node.children.values())
			existing.addChild(child);
	}

	public String getName() {
		return name;
	}

	/** The argument type, or null for a literal. */
	public ArgumentType<?> getType() {
		return type;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}
}
