/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server.
 * This file: one client connection. Messages are JSON objects ended by ';'. A raw ';' can
 * sit inside a string literal (client descriptions are not escaped), so input is split only
 * outside string literals. Output writes ';' and non-ASCII characters as JSON \\u escapes.
 */
package server;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.simple.JSONObject;

class Session extends Thread
{
	private final ToToDoServer server;
	private final Socket socket;
	private final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
	long uid;		// 0 until logged in
	JSONObject lastListing;	// for 79 (refresh)

	Session(ToToDoServer server, Socket socket)
	{
		this.server = server;
		this.socket = socket;
		setDaemon(true);
	}

	public void run()
	{
		Thread writer = new Thread(this::write);
		writer.setDaemon(true);
		writer.start();
		try
		{
			Reader in = new InputStreamReader(socket.getInputStream(), Charset.defaultCharset());
			StringBuilder text = new StringBuilder();
			boolean quoted = false, escaped = false;
			int c;
			while((c = in.read()) != -1)
			{
				if(quoted)
				{
					if(escaped)
						escaped = false;
					else if(c == '\\')
						escaped = true;
					else if(c == '"')
						quoted = false;
				}
				else if(c == '"')
					quoted = true;
				else if(c == ';')
				{
					String message = text.toString().trim();
					text.setLength(0);
					if(!message.isEmpty())
						server.handle(this, message);
					continue;
				}
				text.append((char) c);
			}
		}
		catch(Exception e)
		{
		}
		close();
		server.closed(this);
		writer.interrupt();
	}

	private void write()
	{
		try
		{
			OutputStream out = socket.getOutputStream();
			while(true)
			{
				out.write(outgoing.take().getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
		}
		catch(Exception e)
		{
			close();
		}
	}

	void send(JSONObject message)
	{
		String json = message.toJSONString();
		StringBuilder b = new StringBuilder(json.length() + 16);
		for(char c : json.toCharArray())
		{
			if(c == ';' || c > 126)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		outgoing.add(b.append(';').toString());
		server.log("  -> " + uid + " Id " + message.get("Id"));
	}

	void close()
	{
		try
		{
			socket.close();
		}
		catch(Exception e)
		{
		}
	}
}
