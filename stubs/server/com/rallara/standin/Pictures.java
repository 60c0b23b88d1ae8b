/*
 * Part of the server stand-in (see StandInServer): the pictures it serves (icons, screenshots,
 * covers, adverts, avatars), each a plain solid image whose colour comes from its name.
 */
package com.rallara.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** GET /pic/NAME.png: a 64x64 PNG in a colour of its own. Uploaded pictures are kept by name. */
class Pictures {
	static void register(StandInServer server) {
		server.route("/pic/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/pic/".length());
			byte[] uploaded = server.data.uploads.get(name);
			StandInServer.send(exchange, 200, "image/png", uploaded != null ? uploaded : png(name, 64));
		});
	}

	static byte[] png(String name, int size) throws IOException {
		int rgb = name.hashCode() | 0x404040;
		byte[] raw = new byte[size * (size * 3 + 1)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
			z.write(raw);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
