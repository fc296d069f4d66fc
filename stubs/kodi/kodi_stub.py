#!/usr/bin/env python3
"""Stand-in for a Kodi media center (it is not Kodi): a plain JSON-RPC 2.0 HTTP server on
127.0.0.1 that answers the calls Fire2Kodi sends, so the app's code can run on a machine without
Kodi. Player.Open sets what is playing, Playlist.Add appends to the video playlist (id 1),
Input.SendText takes the text; any other method gets error -32601. Basic auth is checked (401).
It prints one line per request: "Player.Open file=...", "Playlist.Add file=...",
"Input.SendText text=...", "<method> error <code>" or "401 Unauthorized".

Usage: python3 stubs/kodi/kodi_stub.py [PORT [USER [PASSWORD]]]   (defaults: 8080 kodi "")
Standard library only.
"""
import base64
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
USER = sys.argv[2] if len(sys.argv) > 2 else "kodi"
PASSWORD = sys.argv[3] if len(sys.argv) > 3 else ""
AUTH = "Basic " + base64.b64encode(f"{USER}:{PASSWORD}".encode()).decode()
state = {"playing": None, "playlist": [], "text": None}


def log(line):
    print(line, flush=True)


class KodiHandler(BaseHTTPRequestHandler):
    def reply(self, status, answer=None):
        body = json.dumps(answer).encode() if answer is not None else b""
        self.send_response(status)
        if status == 401:
            self.send_header("WWW-Authenticate", 'Basic realm="Kodi stand-in"')
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.headers.get("Authorization") != AUTH:
            log("401 Unauthorized")
            return self.reply(401)
        if self.path != "/jsonrpc":
            log(f"404 {self.path}")
            return self.reply(404)
        # Kodi takes only these media types, without parameters
        if self.headers.get("Content-Type") not in ("application/json", "application/json-rpc", "application/jsonrequest"):
            log(f"415 {self.headers.get('Content-Type')}")
            return self.reply(415)
        try:
            call = json.loads(body)
            method, params = call.get("method"), call.get("params") or {}
        except (ValueError, AttributeError):
            log("error -32700")
            return self.reply(200, {"id": None, "jsonrpc": "2.0", "error": {"code": -32700, "message": "Parse error."}})
        answer = {"id": call.get("id"), "jsonrpc": "2.0", "result": "OK"}
        item = params.get("item")
        file = item.get("file") if isinstance(item, dict) else None
        if method == "Player.Open" and isinstance(file, str):
            state["playing"] = file
            log(f"Player.Open file={file}")
        elif method == "Playlist.Add" and isinstance(file, str) and params.get("playlistid") == 1:
            state["playlist"].append(file)
            log(f"Playlist.Add file={file}")
        elif method == "Input.SendText" and isinstance(params.get("text"), str):
            state["text"] = params["text"]
            log(f"Input.SendText text={params['text']}")
        else:
            code, message = (-32602, "Invalid params.") if method in ("Player.Open", "Playlist.Add", "Input.SendText") \
                else (-32601, "Method not found.")
            del answer["result"]
            answer["error"] = {"code": code, "message": message}
            log(f"{method} error {code}")
        self.reply(200, answer)

    def log_message(self, format, *args):
        pass  # one line per request is printed by do_POST


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), KodiHandler)
    log(f"Kodi stand-in (not Kodi): JSON-RPC on http://127.0.0.1:{PORT}/jsonrpc, user '{USER}'")
    log("Answers Player.Open, Playlist.Add (playlist 1), Input.SendText; prints one line per request")
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
