package cog.android;

class WorkerProcessClosure {}
