#!/usr/bin/env python3
"""Stand-in for the video sites that the app's extractors fetch from (YouTube oEmbed, Vimeo,
Bitchute, Odysee, Kick, Prime Video, Joyn's GraphQL API). Not those sites: an HTTPS server on
127.0.0.1:443 that answers each request from the files in sites/, chosen by host and request:

    sites/<host>/<path>                          a page or API answer, e.g. kick.com/api/v2/channels/<user>
    sites/<host>/<path>/<url, %-quoted>          an oEmbed answer, by its url parameter
    sites/<host>/<operationName>/<variable>.json a GraphQL answer: Joyn's PageByPath by its path
                                                 (POST body), LivestreamIdByBrand by its id (GET)

Start it with ./start (it makes the certificate and the JVM trust store first); see README.
"""
import json
import os
import ssl
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SITES = os.path.join(HERE, 'sites')


def answer_file(host, target, body):
    url = urlsplit(target)
    query = parse_qs(url.query)
    if body or 'variables' in query:
        request = json.loads(body) if body else {'operationName': query['operationName'][0],
                                                 'variables': json.loads(query['variables'][0])}
        variable = str(next(iter(request['variables'].values()))).strip('/')
        return os.path.join(host, request['operationName'], variable + '.json')
    if 'url' in query:
        return os.path.join(host, url.path.strip('/'), quote(query['url'][0], safe=''))
    return os.path.join(host, url.path.strip('/'))


class Handler(BaseHTTPRequestHandler):

    def answer(self, body):
        host = self.headers.get('Host', '').split(':')[0]
        try:
            path = os.path.normpath(os.path.join(SITES, answer_file(host, self.path, body)))
        except (ValueError, KeyError, StopIteration):
            return self.send_error(400)
        if not path.startswith(SITES + os.sep) or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, 'rb') as f:
            data = f.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json' if data.lstrip()[:1] == b'{' else 'text/html; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer(b'')

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get('Content-Length', 0))))


if __name__ == '__main__':
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'out', 'cert.pem'), os.path.join(HERE, 'out', 'key.pem'))
    server = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print('video-site stand-in on https://127.0.0.1:443, answers from', SITES, flush=True)
    server.serve_forever()
