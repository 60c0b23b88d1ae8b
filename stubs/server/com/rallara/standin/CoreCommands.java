/*
 * Part of the server stand-in (see StandInServer): activation and the two logs.
 */
package com.rallara.standin;

import java.nio.charset.StandardCharsets;

/** user/active, log/actionLog, log/adv. */
class CoreCommands {
	static void register(StandInServer server) {
		server.command("user/active", (request, reply) -> {
			// A device that has a uid keeps it; a new one is given the next free uid.
			String uid = request.uid();
			if (uid.length() == 0 || "0".equals(uid) || !server.data.devices.containsKey(uid))
				uid = server.data.activate();
			reply.put("serviceInfo", server.serviceInfo(uid));
		});
		server.command("log/actionLog", (request, reply) -> {
			if (request.attachment != null)
				server.data.actionLogs.add(new String(request.attachment, StandardCharsets.UTF_8));
		});
		server.command("log/adv", (request, reply) -> server.data.advLogs.add(request.info));
	}
}
