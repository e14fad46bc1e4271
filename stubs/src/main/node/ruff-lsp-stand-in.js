// Stand-in for the host's API: a language server on stdio in place of `ruff server`, answering the few messages
// an import optimizer sends (initialize, didOpen/didChange, codeAction, codeAction/resolve, shutdown); the import
// sorting itself is Ruff's own (rule I001 and its fix), run from @astral-sh/ruff-wasm-nodejs.
'use strict';
// The wasm build logs through console.log; stdout carries only LSP messages.
console.log = console.info = console.debug = console.warn = console.error;
const { Workspace, PositionEncoding } = require('@astral-sh/ruff-wasm-nodejs');

const ORGANIZE_IMPORTS = 'source.organizeImports.ruff';
const documents = new Map();
const workspace = new Workspace({ lint: { select: ['I001'] } }, PositionEncoding.Utf16);

function send(message) {
  const body = Buffer.from(JSON.stringify(Object.assign({ jsonrpc: '2.0' }, message)), 'utf8');
  process.stdout.write(`Content-Length: ${body.length}\r\n\r\n`);
  process.stdout.write(body);
}

// Ruff's locations count rows and columns from 1; LSP positions count from 0.
const toPosition = (location) => ({ line: location.row - 1, character: location.column - 1 });

function organizeImportsEdits(text) {
  const edits = [];
  for (const diagnostic of workspace.check(text)) {
    if (diagnostic.code !== 'I001' || !diagnostic.fix) continue;
    for (const edit of diagnostic.fix.edits) {
      edits.push({ range: { start: toPosition(edit.location), end: toPosition(edit.end_location) }, newText: edit.content || '' });
    }
  }
  return edits;
}

function wants(only) {
  return !only || only.some((kind) => ORGANIZE_IMPORTS === kind || ORGANIZE_IMPORTS.startsWith(kind + '.'));
}

const handlers = {
  initialize: () => ({
    capabilities: { textDocumentSync: 1, codeActionProvider: { codeActionKinds: [ORGANIZE_IMPORTS], resolveProvider: true } },
    serverInfo: { name: 'ruff-wasm stand-in', version: Workspace.version() },
  }),
  shutdown: () => null,
  'textDocument/codeAction': (params) => {
    const uri = params.textDocument.uri;
    if (!documents.has(uri) || !wants(params.context && params.context.only)) return [];
    return [{ title: 'Ruff: Organize imports', kind: ORGANIZE_IMPORTS, data: uri }];
  },
  'codeAction/resolve': (action) => {
    const uri = action.data;
    const doc = documents.get(uri);
    if (!doc) return action;
    const edits = organizeImportsEdits(doc.text);
    return Object.assign({}, action, {
      edit: { documentChanges: [{ textDocument: { uri, version: doc.version }, edits }] },
    });
  },
};

const notifications = {
  'textDocument/didOpen': (p) => documents.set(p.textDocument.uri, { text: p.textDocument.text, version: p.textDocument.version }),
  'textDocument/didChange': (p) => {
    const last = p.contentChanges[p.contentChanges.length - 1];
    if (last) documents.set(p.textDocument.uri, { text: last.text, version: p.textDocument.version });
  },
  'textDocument/didClose': (p) => documents.delete(p.textDocument.uri),
  exit: () => process.exit(0),
};

function dispatch(message) {
  if (message.id === undefined || message.id === null) {
    const handler = notifications[message.method];
    if (handler) handler(message.params);
    return;
  }
  const handler = handlers[message.method];
  if (!handler) {
    send({ id: message.id, error: { code: -32601, message: `unhandled method ${message.method}` } });
    return;
  }
  try {
    send({ id: message.id, result: handler(message.params) });
  } catch (e) {
    send({ id: message.id, error: { code: -32603, message: String(e && e.message || e) } });
  }
}

let buffer = Buffer.alloc(0);
process.stdin.on('data', (chunk) => {
  buffer = Buffer.concat([buffer, chunk]);
  for (;;) {
    const headerEnd = buffer.indexOf('\r\n\r\n');
    if (headerEnd < 0) return;
    const match = /Content-Length: *(\d+)/i.exec(buffer.slice(0, headerEnd).toString('ascii'));
    const length = match ? Number(match[1]) : 0;
    if (buffer.length < headerEnd + 4 + length) return;
    const body = buffer.slice(headerEnd + 4, headerEnd + 4 + length).toString('utf8');
    buffer = buffer.slice(headerEnd + 4 + length);
    dispatch(JSON.parse(body));
  }
});
process.stdin.on('end', () => process.exit(0));
