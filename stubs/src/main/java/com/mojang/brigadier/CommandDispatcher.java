// Stand-in for Brigadier's CommandDispatcher: keeps the command tree, parses command text word by word and runs the command it reaches.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null);

	/** Adds the literal's tree under the root, merging with a node of the same name. */
	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/**
	 * Walks the tree one space-separated word at a time: a literal child whose name is the word
	 * wins over an argument child that parses it. The node reached at the end must have a command.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		// Surrounding and repeated spaces are dropped here; Brigadier reads the text as given, and
		// such spaces make it fail.
		String trimmed = input.trim();
		for (String word : trimmed.isEmpty() ? new String[0] : trimmed.split(" +")) {
			CommandNode<S> next = null;
			CommandSyntaxException argumentError = null;
			for (CommandNode<S> child : node.getChildren()) {
				if (child.getType() == null && child.getName().equals(word)) {
					next = child;
					break;
				}
			}
			for (CommandNode<S> child : node.getChildren()) {
				if (next != null)
					break;
				if (child.getType() == null)
					continue;
				try {
					arguments.put(child.getName(), child.getType().parse(word));
					next = child;
				} catch (CommandSyntaxException e) {
					argumentError = e;
				}
			}
			if (next == null)
				throw argumentError != null ? argumentError : new CommandSyntaxException("Unknown or incomplete command: " + input);
			node = next;
		}
		if (node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
